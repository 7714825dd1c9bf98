/*
 * Butter Knife binding for OpenCourseActivityFragment: the constructor finds each view by id,
 * stores it in the fragment's field after a type check, and gives each of the eight clickable ids
 * a listener that forwards to target.onclick. The clickable views are also kept in private fields
 * so unbind can remove their listeners after nulling the fragment's fields. A second unbind throws
 * because target is already null.
 */
package com.pelnonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpenCourseActivityFragment_ViewBinding<T extends OpenCourseActivityFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on all_relat; the seven similar fields below serve
   * the other clickable views.
   */
  private View view2131165241;

  private View view2131165757;

  private View view2131165311;

  private View view2131165898;

  private View view2131165852;

  private View view2131165463;

  private View view2131165288;

  private View view2131165464;

  @UiThread
  public OpenCourseActivityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", ImageView.class);
    // findRequiredView fails when the id is missing, and the description names both the field and
    // the method so the error message points at either use.
    view2131165241 = Utils.findRequiredView(source, R.id.all_relat, "field 'allRelat' and method 'onclick'");
    // castView checks the found view against RelativeLayout before it is stored; a mismatched type
    // fails here with the field name.
    target.allRelat = Utils.castView(view2131165241, R.id.all_relat, "field 'allRelat'", RelativeLayout.class);
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls onclick once.
    view2131165241.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.required = Utils.findRequiredViewAsType(source, R.id.required, "field 'required'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", ImageView.class);
    view2131165757 = Utils.findRequiredView(source, R.id.required_relat, "field 'requiredRelat' and method 'onclick'");
    target.requiredRelat = Utils.castView(view2131165757, R.id.required_relat, "field 'requiredRelat'", RelativeLayout.class);
    view2131165757.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.choosed = Utils.findRequiredViewAsType(source, R.id.choosed, "field 'choosed'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", ImageView.class);
    view2131165311 = Utils.findRequiredView(source, R.id.choosed_relat, "field 'choosedRelat' and method 'onclick'");
    target.choosedRelat = Utils.castView(view2131165311, R.id.choosed_relat, "field 'choosedRelat'", RelativeLayout.class);
    view2131165311.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Same lookup, cast and forwarding listener for the choose-course text, whose click opens the
    // selection screen.
    view2131165898 = Utils.findRequiredView(source, R.id.to_choose_course, "field 'toChooseCourse' and method 'onclick'");
    target.toChooseCourse = Utils.castView(view2131165898, R.id.to_choose_course, "field 'toChooseCourse'", TextView.class);
    view2131165898.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", LinearLayout.class);
    // The last studied course text and the go_on button both forward to onclick, where they open
    // the same course detail screen.
    view2131165852 = Utils.findRequiredView(source, R.id.stuied_course, "field 'stuiedCourse' and method 'onclick'");
    target.stuiedCourse = Utils.castView(view2131165852, R.id.stuied_course, "field 'stuiedCourse'", TextView.class);
    view2131165852.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view2131165463 = Utils.findRequiredView(source, R.id.go_on, "field 'goOn' and method 'onclick'");
    target.goOn = Utils.castView(view2131165463, R.id.go_on, "field 'goOn'", TextView.class);
    view2131165463.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The cancel control forwards to onclick, which hides the banner.
    view2131165288 = Utils.findRequiredView(source, R.id.cancel_go_on, "field 'cancelGoOn' and method 'onclick'");
    target.cancelGoOn = Utils.castView(view2131165288, R.id.cancel_go_on, "field 'cancelGoOn'", LinearLayout.class);
    view2131165288.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.goOnLinear = Utils.findRequiredViewAsType(source, R.id.go_on_linear, "field 'goOnLinear'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // go_on_click_linear is bound for its click only; the fragment has no field for it, so only
    // the local reference is kept.
    view2131165464 = Utils.findRequiredView(source, R.id.go_on_click_linear, "method 'onclick'");
    view2131165464.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the fields be cleared after this.target is nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all = null;
    target.tag1 = null;
    target.allRelat = null;
    target.required = null;
    target.tag2 = null;
    target.requiredRelat = null;
    target.choosed = null;
    target.tag3 = null;
    target.choosedRelat = null;
    target.toChooseCourse = null;
    target.recyclerview = null;
    target.none = null;
    target.stuiedCourse = null;
    target.goOn = null;
    target.cancelGoOn = null;
    target.goOnLinear = null;
    target.refreshLayout = null;

    // Removing each listener drops the view's reference to the listener, which holds the fragment,
    // before the field itself is nulled.
    view2131165241.setOnClickListener(null);
    view2131165241 = null;
    view2131165757.setOnClickListener(null);
    view2131165757 = null;
    view2131165311.setOnClickListener(null);
    view2131165311 = null;
    view2131165898.setOnClickListener(null);
    view2131165898 = null;
    view2131165852.setOnClickListener(null);
    view2131165852 = null;
    view2131165463.setOnClickListener(null);
    view2131165463 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;
    view2131165464.setOnClickListener(null);
    view2131165464 = null;
  }
}
