/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout.api.RefreshLayout,
 * 1.0-style API): what a refresh or load-more listener is handed and the calls the screens make.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    ViewGroup getLayout();

    void finishRefresh(boolean success);

    void finishLoadmore(boolean success);

    /** true: there is nothing more to load, so a pull up no longer calls onLoadmore. */
    void setLoadmoreFinished(boolean finished);

    void setEnableLoadmore(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);
}
