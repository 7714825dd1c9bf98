/*
 * Attaches BindingPhoneEmailActivity's seven annotated fields to views found under a root view and
 * sends clicks on the back, code and confirm views to its onclick. Each lookup goes through a
 * required-view helper whose message names the field it was meant for, so a missing or mistyped
 * view is reported against that field. The three clickable views are kept so unbind can detach
 * their listeners after clearing the target; a second unbind throws.
 */
package com.pelnonix.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingPhoneEmailActivity_ViewBinding<T extends BindingPhoneEmailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can detach its listener; the next two fields do the same for the
   * code and confirm views.
   */
  private View view2131165260;

  private View view2131165459;

  private View view2131165338;

  @UiThread
  public BindingPhoneEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onclick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    // All three listeners call the same onclick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_Edit, "field 'inputEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode_button, "field 'getCodeButton' and method 'onclick'");
    // Cast to TextView, the field's declared type, so the layout may use any TextView subclass at
    // this id.
    target.getCodeButton = Utils.castView(view, R.id.getCode_button, "field 'getCodeButton'", TextView.class);
    view2131165459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onclick'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.titleText = null;
    target.inputEdit = null;
    target.codeEdit = null;
    target.getCodeButton = null;
    target.confirmButton = null;
    target.messageLayout = null;

    // Removing the listeners from the saved views stops them from calling into the released
    // activity.
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165459.setOnClickListener(null);
    view2131165459 = null;
    view2131165338.setOnClickListener(null);
    view2131165338 = null;
  }
}
