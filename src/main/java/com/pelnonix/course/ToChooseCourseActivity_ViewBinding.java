/*
 * Connects ToChooseCourseActivity to its layout: the constructor finds each view by id under
 * source, casts it to its field's type and stores it on target, and gives the back view a listener
 * that calls onViewClicked. The back view is also kept in a private field so unbind() can remove
 * that listener later.
 */
package com.pelnonix.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of ToChooseCourseActivity into its fields and routes the back view's clicks to
 * onViewClicked. unbind() undoes both.
 */
public class ToChooseCourseActivity_ViewBinding<T extends ToChooseCourseActivity> implements Unbinder {
  protected T target;

  private View view2131165260;

  @UiThread
  public ToChooseCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException when source has no view with this id, so
    // the layout must contain back_layout.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.recyclerview = null;
    target.none = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's hold on target.
    view2131165260.setOnClickListener(null);
    view2131165260 = null;

    this.target = null;
  }
}
