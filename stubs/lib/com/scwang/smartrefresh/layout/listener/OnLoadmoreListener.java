/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout.listener,
 * 1.0-style API): called when the user pulls the content up past its end.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
