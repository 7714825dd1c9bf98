/*
 * Binds SignUpDetailActivity's three views from the given root and routes back_layout clicks to
 * onViewClicked through a DebouncingOnClickListener. unbind nulls the fields and removes the
 * listener, and a second unbind throws IllegalStateException.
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

public class SignUpDetailActivity_ViewBinding<T extends SignUpDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_layout view so that unbind can remove its listener.
   */
  private View view2131165260;

  @UiThread
  public SignUpDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source; the string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.signUpName = Utils.findRequiredViewAsType(source, R.id.sign_up_name, "field 'signUpName'", TextView.class);
    target.signUpContent = Utils.findRequiredViewAsType(source, R.id.sign_up_content, "field 'signUpContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.signUpName = null;
    target.signUpContent = null;

    // Clearing the listener drops the view's reference to the anonymous class, which holds target.
    view2131165260.setOnClickListener(null);
    view2131165260 = null;

    this.target = null;
  }
}
