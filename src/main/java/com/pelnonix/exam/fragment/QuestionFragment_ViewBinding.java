/*
 * Butter Knife binding that fills the question fragment's four view fields and routes taps on
 * answer_confirm to onViewClicked, then undoes both on unbind.
 */
package com.pelnonix.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonix.app.R;

public class QuestionFragment_ViewBinding<T extends QuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so unbind can remove the click listener set on it.
   */
  private View view2131165250;

  @UiThread
  public QuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContent'", TextView.class);
    target.optionGroup = Utils.findRequiredViewAsType(source, R.id.option_group, "field 'optionGroup'", RadioGroup.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", LinearLayout.class);
    target.answerEdit = Utils.findRequiredViewAsType(source, R.id.answer_edit, "field 'answerEdit'", EditText.class);
    // Only checks that the view exists; the listener receives it as a plain View.
    view = Utils.findRequiredView(source, R.id.answer_confirm, "method 'onViewClicked'");
    view2131165250 = view;
    // The debouncing listener ignores a tap that comes while an earlier one is still pending, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionContent = null;
    target.optionGroup = null;
    target.textLayout = null;
    target.answerEdit = null;

    // Clearing the listener drops its reference to the fragment, which the anonymous class
    // captured as target.
    view2131165250.setOnClickListener(null);
    view2131165250 = null;

    this.target = null;
  }
}
