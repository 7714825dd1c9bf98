/*
 * Connects ImageAndTxtActivity's annotated fields to views found in the source layout and routes
 * back_layout clicks to onViewClicked. Each lookup throws if its view is missing or has another
 * type. unbind undoes the binding by clearing the fields and the click listener, and it may run
 * only once.
 */
package com.pelnonix.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class ImageAndTxtActivity_ViewBinding<T extends ImageAndTxtActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back layout view so unbind can remove its click listener.
   */
  private View view2131165260;

  @UiThread
  public ImageAndTxtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.webView = null;

    view2131165260.setOnClickListener(null);
    view2131165260 = null;

    this.target = null;
  }
}
