/*
 * Shows the user agreement page: it sets the title, loads Address.AGREEMENT into the WebView
 * during initData, and closes when the back row is tapped.
 */
package com.pelnonix.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.app.R;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.utils.Address;
import com.tencent.smtt.sdk.WebView;

/**
 * Description: 用户协议, the page the server serves at Address.AGREEMENT.
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initComponent() {
        titleText.setText("用户协议");
    }

    @Override
    protected void initData() {
        // Loaded once, when the activity is set up; the page's content comes entirely from the
        // server at Address.HOST.
        webView.loadUrl(Address.AGREEMENT);
    }

    @Override
    protected void addListener() {

    }

    /**
     * Bound only to back_layout; finish returns to the screen that opened the agreement.
     */
    @OnClick(R.id.back_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
