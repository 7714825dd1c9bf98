/*
 * Shows a lesson page in a WebView. When the intent carries a kpointId, loading the screen also
 * reports the lesson as studied through LoadPDFActivity.sendStudyRecord. The back area finishes
 * the activity.
 */
package com.pelnonix.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.utils.Address;
import com.tencent.smtt.sdk.WebView;

/**
 * A picture-and-text lesson: its page (Address.IMAGE_NET + intent "url") in a web view, titled with
 * the intent's "name".
 */
public class ImageAndTxtActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_image_and_txt;
    }

    @Override
    protected void initComponent() {
        titleText.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
        // The record is sent before the page starts loading and whatever the load's outcome. The
        // "url" extra is a path appended to Address.IMAGE_NET.
        LoadPDFActivity.sendStudyRecord(getIntent());
        webView.loadUrl(Address.IMAGE_NET + getIntent().getStringExtra("url"));
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
