/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout.footer.ClassicsFooter):
 * the footer a SmartRefreshLayout shows at its bottom while more items are loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加载更多");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
