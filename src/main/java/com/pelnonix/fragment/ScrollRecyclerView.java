/*
 * A RecyclerView that decides for each touch gesture whether it takes the events or leaves them to
 * the layout around it. The down position is remembered; a move whose horizontal distance is at
 * least its vertical distance makes this view intercept and stops its parents from intercepting
 * for the rest of the gesture.
 */
package com.pelnonix.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set only on ACTION_DOWN, so each move is measured from where the gesture started, not from
     * the previous move.
     */
    private float lastX;

    private float lastY;

    /**
     * 重写该方法的意义在于不是所有的滑动都会被recyclerview捕获，只有在横向滑动的时候才会消耗事件
     *
     * @param e 不被recyclerview消耗的事件会继续传递，
     *          使recyclerview外面的布局(如NestedScrollView)能捕获到相应的滑动事件进行竖向滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The super call runs for every event so RecyclerView keeps its own touch state; its
        // result is kept for actions that are not handled below.
        boolean flag = super.onInterceptTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An up event is never intercepted, so a tap's release still reaches the child
                // item.
                flag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //值的注意的是在这里会进行横竖向滑动的判断
                if (Math.abs(e.getX() - lastX) >= Math.abs(e.getY() - lastY)) {
                    //判断如果是横向滑动则由recyclerview捕获，不往上传递了
                    flag = true;
                    // Example: down at (100,100), move to (130,110): 30 is at least 10, so this
                    // view intercepts; move to (105,140): 5 is less than 40, so the result of
                    // super stands. Equal distances count as horizontal.
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return flag;
    }
}
