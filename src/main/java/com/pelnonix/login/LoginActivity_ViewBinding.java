/*
 * Butter Knife binding for LoginActivity. The constructor finds nine views in the source view and
 * stores them in the activity's fields. Clicks from five of them go to the activity's single
 * onclick method. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind clears everything the constructor set and may run only once per binding.
 */
package com.pelnonix.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonix.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the four fields below serve the
   * same purpose.
   */
  private View view2131165452;

  private View view2131165576;

  private View view2131165298;

  private View view2131165629;

  private View view2131165573;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, or the view is not an EditText, this fails with the
    // quoted field description.
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userName_edit, "field 'userNameEdit'", EditText.class);
    target.userPasswordEdit = Utils.findRequiredViewAsType(source, R.id.user_password_edit, "field 'userPasswordEdit'", EditText.class);
    target.passwordImage = Utils.findRequiredViewAsType(source, R.id.password_image, "field 'passwordImage'", CheckBox.class);
    // The view is fetched once, then cast to its field type and given a listener, so the field and
    // the click source are the same object.
    view = Utils.findRequiredView(source, R.id.forgot_psw_text, "field 'forgotPswText' and method 'onclick'");
    target.forgotPswText = Utils.castView(view, R.id.forgot_psw_text, "field 'forgotPswText'", TextView.class);
    view2131165452 = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled. All
    // five clickable views call the same onclick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loging_text, "field 'logingText' and method 'onclick'");
    target.logingText = Utils.castView(view, R.id.loging_text, "field 'logingText'", TextView.class);
    view2131165576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_commpany, "field 'changeCommpany' and method 'onclick'");
    target.changeCommpany = Utils.castView(view, R.id.change_commpany, "field 'changeCommpany'", TextView.class);
    view2131165298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_login, "field 'newLogin' and method 'onclick'");
    target.newLogin = Utils.castView(view, R.id.new_login, "field 'newLogin'", TextView.class);
    view2131165629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // loginText is bound as a field only and gets no listener.
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_back_left_my, "field 'loginBackLeft' and method 'onclick'");
    target.loginBackLeft = Utils.castView(view, R.id.login_back_left_my, "field 'loginBackLeft'", LinearLayout.class);
    view2131165573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before touching the fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEdit = null;
    target.userPasswordEdit = null;
    target.passwordImage = null;
    target.forgotPswText = null;
    target.logingText = null;
    target.changeCommpany = null;
    target.newLogin = null;
    target.loginText = null;
    target.loginBackLeft = null;

    // Removing each listener drops the anonymous listener's captured reference to target.
    view2131165452.setOnClickListener(null);
    view2131165452 = null;
    view2131165576.setOnClickListener(null);
    view2131165576 = null;
    view2131165298.setOnClickListener(null);
    view2131165298 = null;
    view2131165629.setOnClickListener(null);
    view2131165629 = null;
    view2131165573.setOnClickListener(null);
    view2131165573 = null;

    this.target = null;
  }
}
