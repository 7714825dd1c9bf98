/*
 * Connects AmendUserMessageActivity's annotated fields to the views under a given root and sends
 * clicks on the back and save views to its onClick. The constructor looks up each required view by
 * id, casts it to the field's type, and keeps the two clickable views so unbind can detach their
 * listeners. unbind may run only once: it clears the target reference first, then nulls every
 * bound field and removes both listeners.
 */
package com.pelnonix.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AmendUserMessageActivity_ViewBinding<T extends AmendUserMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back view's click listener.
   */
  private View view2131165260;

  /**
   * Kept only so unbind can remove the save view's click listener.
   */
  private View view2131165771;

  @UiThread
  public AmendUserMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    // The listener passes the clicked view on to onClick, which switches on its id to tell back
    // from save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_message, "field 'save_message' and method 'onClick'");
    target.save_message = Utils.castView(view, R.id.save_message, "field 'save_message'", TextView.class);
    view2131165771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changeEditText = Utils.findRequiredViewAsType(source, R.id.chenage_EditText, "field 'changeEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.messageLayout = null;
    target.title_text = null;
    target.save_message = null;
    target.changeEditText = null;

    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165771.setOnClickListener(null);
    view2131165771 = null;
  }
}
