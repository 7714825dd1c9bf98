/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout.listener,
 * 1.0-style API): called when the user pulls the content down from its top.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
