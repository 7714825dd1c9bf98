/*
 * Supplies the shared skeleton that each screen fills with a layout id and three setup hooks. It
 * also gives each screen one reused progress dialog and a helper that opens another screen and
 * closes this one.
 */
package com.pelnonix.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then runs initComponent, initData and
 * addListener in that order. It keeps itself in the application's activity stack.
 */
public abstract class BaseActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoApplication.getInstance().getActivityStack().add(this);
        setContentView(initContentView());
        // bind has to follow setContentView, because it looks the views up in the content just
        // set; the hooks after it may use the bound fields.
        ButterKnife.bind(this);
        initComponent();
        initData();
        addListener();
    }

    protected abstract int initContentView();

    protected abstract void initComponent();

    protected abstract void initData();

    protected abstract void addListener();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void showLoading(Context context) {
        // The dialog is built once, with the context from the first call, and is shown again on
        // later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void openActivityAndCloseThis(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving its window; the
        // screen then leaves the stack.
        cancelLoading();
        DemoApplication.getInstance().getActivityStack().remove(this);
        super.onDestroy();
    }
}
