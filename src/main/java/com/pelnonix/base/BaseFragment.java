/*
 * Gives fragments the same hooks as BaseActivity, called as initComponent, runInitData,
 * addListener on first view creation. It adds empty list-click, refresh and load-more handlers
 * that subclasses may override, and a reused progress dialog.
 */
package com.pelnonix.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Base of the fragments. The view is made, bound and set up once; a fragment that a pager
 * detaches and attaches again gets the same view back, so the hooks never run twice.
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {
    private View rootView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView. The first call inflates it with attachToRoot false,
        // since the fragment manager adds the returned view to the container itself. Later calls
        // return the same view after detaching it from its old parent, because a view that has a
        // parent cannot be added elsewhere.
        if (rootView == null) {
            rootView = inflater.inflate(initContentView(), container, false);
            ButterKnife.bind(this, rootView);
            initComponent();
            runInitData();
            addListener();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Package-private so a subclass in this package can move initData; BaseVisibleFragment
     * overrides it as empty and calls initData once the fragment is visible.
     */
    void runInitData() {
        initData();
    }

    protected abstract int initContentView();

    protected abstract void initComponent();

    protected abstract void initData();

    protected abstract void addListener();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }

    public void showLoading(Context context) {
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
}
