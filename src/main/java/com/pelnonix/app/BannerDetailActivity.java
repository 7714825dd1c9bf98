/*
 * Shows a web page in a WebView. initComponent sets the title from the "title" extra and hides the
 * right-hand button area, and initData loads the "url" extra as given, with no prefix added. The
 * back area finishes the activity.
 */
package com.pelnonix.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * Description: 轮播图详情, the page whose "url" (and "title") the intent carries.
 */
public class BannerDetailActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void initComponent() {
        // If the "title" extra is missing, getStringExtra gives null and the title stays blank.
        titleText.setText(getIntent().getStringExtra("title"));
        rightLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
