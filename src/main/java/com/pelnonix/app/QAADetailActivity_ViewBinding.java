/*
 * Connects QAADetailActivity's eighteen view fields to views found in a source view, and routes
 * clicks on back_layout and zan to the activity's onViewClicked. Both click listeners are
 * debounced. unbind nulls every field, detaches the two listeners and clears target, so calling it
 * a second time throws.
 */
package com.pelnonix.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonix.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * target is non-null from construction until unbind, and both click listeners reach the activity
 * through it.
 */
public class QAADetailActivity_ViewBinding<T extends QAADetailActivity> implements Unbinder {
  protected T target;

  /**
   * These two View fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131165260;

  private View view2131165978;

  @UiThread
  public QAADetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in this string, if source has no
    // back_layout, so a layout missing it fails at bind time.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    // The debouncing listener suppresses rapid repeated taps before calling onViewClicked, which
    // finishes the activity for back_layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.qusetionerHead = Utils.findRequiredViewAsType(source, R.id.qusetioner_head, "field 'qusetionerHead'", ImageView.class);
    target.questionerName = Utils.findRequiredViewAsType(source, R.id.questioner_name, "field 'questionerName'", TextView.class);
    target.questionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'questionTime'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.lookCount = Utils.findRequiredViewAsType(source, R.id.look_count, "field 'lookCount'", TextView.class);
    // zan is bound both as a field, used to swap the like icon, and as a click source that reaches
    // Collect through onViewClicked.
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", ImageView.class);
    view2131165978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.compentCount = Utils.findRequiredViewAsType(source, R.id.compent_count, "field 'compentCount'", TextView.class);
    target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", NoScrollListView.class);
    target.nullText = Utils.findRequiredViewAsType(source, R.id.null_text, "field 'nullText'", TextView.class);
    // The question_title id is bound to the field named title, not to titleText.
    target.title = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'editText'", EditText.class);
    // comment gets no listener here; the activity attaches its own click listener to it in
    // addListener.
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightImage = null;
    target.rightText = null;
    target.rightLayout = null;
    target.qusetionerHead = null;
    target.questionerName = null;
    target.questionTime = null;
    target.question = null;
    target.lookCount = null;
    target.zan = null;
    target.compentCount = null;
    target.commentListview = null;
    target.nullText = null;
    target.title = null;
    target.editText = null;
    target.comment = null;
    target.refreshLayout = null;

    // Listeners are removed before the kept views are dropped, because they capture target.
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165978.setOnClickListener(null);
    view2131165978 = null;

    // Cleared last so the guard above makes later unbind calls throw.
    this.target = null;
  }
}
