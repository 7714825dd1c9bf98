/*
 * Presents two buttons, one starting LoginActivity and one starting RegisterActivity; either way,
 * this screen stays on the stack beneath. Both buttons are routed to onClick, which picks the
 * target by view id.
 */
package com.pelnonix.app;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.login.LoginActivity;
import com.pelnonix.login.RegisterActivity;

/**
 * Description: 登录或注册的选择界面. LoginActivity closes it by name after a login.
 */
public class LoginRegisterActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.login_button, R.id.register_button})
    public void onClick(View view) {
        // Only these two ids are bound to this method, so no other case arrives here.
        switch (view.getId()) {
            case R.id.login_button:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.register_button:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
