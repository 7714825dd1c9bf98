/*
 * Connects a PersonalInformationActivity's view fields and click handlers to the views inside a
 * source view, and later undoes that wiring. The constructor looks up each required view and
 * stores it on the target. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener that forwards to the target's changeUserHead or onClick. unbind
 * must come after construction and only once: it nulls the target's fields, detaches every
 * listener it attached, and clears target so a repeat call throws.
 */
package com.pelnonix.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The type parameter lets an activity subclass reuse this binding; target stays non-null from
 * construction until unbind.
 */
public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field keeps one clicked view only so unbind can remove its listener later;
   * none of them is read anywhere else.
   */
  private View view2131165300;

  private View view2131165634;

  private View view2131165299;

  private View view2131165267;

  private View view2131165946;

  private View view2131165260;

  private View view2131165269;

  private View view2131165809;

  private View view2131165696;

  @UiThread
  public PersonalInformationActivity_ViewBinding(final T target, View source) {
    // The listeners below capture target, so clicks reach the activity through this same reference
    // until unbind detaches them.
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method from this
    // description string when the id is absent from source, so a layout missing any of these ids
    // fails at bind time rather than at click time.
    view = Utils.findRequiredView(source, R.id.personal_image, "field 'userHeadImage' and method 'changeUserHead'");
    // castView checks the found view against ImageView and fails with the field name on a
    // mismatch.
    target.userHeadImage = Utils.castView(view, R.id.personal_image, "field 'userHeadImage'", ImageView.class);
    view2131165696 = view;
    // The debouncing listener suppresses rapid repeated clicks, so changeUserHead is not fired
    // twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserHead();
      }
    });
    // These views get no listener, so only the type-checked lookup is needed and no private field
    // is kept for them.
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickNameLayout, "field 'nickNameLayout' and method 'onClick'");
    target.nickNameLayout = Utils.castView(view, R.id.nickNameLayout, "field 'nickNameLayout'", LinearLayout.class);
    view2131165634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity's single onClick can branch on its
        // id; several layouts share this handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    view2131165809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onClick'");
    target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", LinearLayout.class);
    view2131165300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myPosition = Utils.findRequiredViewAsType(source, R.id.my_position, "field 'myPosition'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.bindingPhoneText = Utils.findRequiredViewAsType(source, R.id.binding_phone_text, "field 'bindingPhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.binding_phone_layout, "field 'bindingPhoneLayout' and method 'onClick'");
    target.bindingPhoneLayout = Utils.castView(view, R.id.binding_phone_layout, "field 'bindingPhoneLayout'", LinearLayout.class);
    view2131165269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindingEmailText = Utils.findRequiredViewAsType(source, R.id.binding_email_text, "field 'bindingEmailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.binding_email_layout, "field 'bindingEmailLayout' and method 'onClick'");
    target.bindingEmailLayout = Utils.castView(view, R.id.binding_email_layout, "field 'bindingEmailLayout'", LinearLayout.class);
    view2131165267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_my_photo, "field 'changeMyPhoto' and method 'onClick'");
    target.changeMyPhoto = Utils.castView(view, R.id.change_my_photo, "field 'changeMyPhoto'", LinearLayout.class);
    view2131165299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_name_layout has no field on the activity; it is bound only for its click, so unbind
    // just detaches the listener.
    view = Utils.findRequiredView(source, R.id.user_name_layout, "method 'onClick'");
    view2131165946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, is rejected here instead of hitting null
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so nothing keeps them
    // reachable through these fields after unbind.
    target.userHeadImage = null;
    target.userNickname = null;
    target.userName = null;
    target.userSex = null;
    target.nickNameLayout = null;
    target.sexLayout = null;
    target.backLayout = null;
    target.changePassword = null;
    target.myPosition = null;
    target.titleText = null;
    target.bindingPhoneText = null;
    target.bindingPhoneLayout = null;
    target.bindingEmailText = null;
    target.bindingEmailLayout = null;
    target.changeMyPhoto = null;

    // The anonymous listeners hold target, so each is removed from its view before the view
    // reference is dropped.
    view2131165696.setOnClickListener(null);
    view2131165696 = null;
    view2131165634.setOnClickListener(null);
    view2131165634 = null;
    view2131165809.setOnClickListener(null);
    view2131165809 = null;
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165300.setOnClickListener(null);
    view2131165300 = null;
    view2131165269.setOnClickListener(null);
    view2131165269 = null;
    view2131165267.setOnClickListener(null);
    view2131165267 = null;
    view2131165299.setOnClickListener(null);
    view2131165299 = null;
    view2131165946.setOnClickListener(null);
    view2131165946 = null;

    // Cleared last so the guard at the top makes any later unbind call throw.
    this.target = null;
  }
}
