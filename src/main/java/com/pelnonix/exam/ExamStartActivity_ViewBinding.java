/*
 * Butter Knife binding for ExamStartActivity. The constructor finds each annotated view in the
 * source view by id, casts it to the field's type and stores it in the activity. It routes clicks
 * on back, the backdrop view and the sheet submit button to onViewClicked through debouncing
 * listeners. unbind reverses this: it clears the fields and removes those listeners, and it may be
 * called only once.
 */
package com.pelnonix.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonix.app.R;
import com.pelnonix.widget.NoScrollGridView;

public class ExamStartActivity_ViewBinding<T extends ExamStartActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131165260;

  private View view2131165654;

  private View view2131165816;

  /**
   * The required lookups throw if a view is missing from the layout, so every id bound here must
   * exist in activity_exam_start.
   */
  @UiThread
  public ExamStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive close together, so a double tap
    // cannot, for example, submit the paper twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.questionType = Utils.findRequiredViewAsType(source, R.id.question_type, "field 'questionType'", TextView.class);
    target.currentQuestionPosition = Utils.findRequiredViewAsType(source, R.id.current_question_position, "field 'currentQuestionPosition'", TextView.class);
    target.totalQuestionPosition = Utils.findRequiredViewAsType(source, R.id.total_question_position, "field 'totalQuestionPosition'", TextView.class);
    target.currentQuestionsPosition = Utils.findRequiredViewAsType(source, R.id.current_questions_position, "field 'currentQuestionsPosition'", TextView.class);
    target.totalQuestionsPosition = Utils.findRequiredViewAsType(source, R.id.total_questions_position, "field 'totalQuestionsPosition'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.null_view, "field 'nullView' and method 'onViewClicked'");
    target.nullView = view;
    view2131165654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sheetLayout = Utils.findRequiredViewAsType(source, R.id.sheet_layout, "field 'sheetLayout'", LinearLayout.class);
    target.sheetGridView = Utils.findRequiredViewAsType(source, R.id.sheet_grid_view, "field 'sheetGridView'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.sheet_submit, "field 'sheetSubmit' and method 'onViewClicked'");
    target.sheetSubmit = Utils.castView(view, R.id.sheet_submit, "field 'sheetSubmit'", TextView.class);
    view2131165816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order matters: the activity uses index 0 as the answer-sheet box and index 1 as the
    // submit box.
    target.checkBoxList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sheet_button, "field 'checkBoxList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'checkBoxList'", CheckBox.class));
  }

  /**
   * Sets every bound field back to null. After this, the activity's click and timer code would hit
   * null views.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.rightText = null;
    target.questionType = null;
    target.currentQuestionPosition = null;
    target.totalQuestionPosition = null;
    target.currentQuestionsPosition = null;
    target.totalQuestionsPosition = null;
    target.viewPager = null;
    target.nullView = null;
    target.sheetLayout = null;
    target.sheetGridView = null;
    target.sheetSubmit = null;
    target.checkBoxList = null;

    // Removing the listeners drops their references to the activity.
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165654.setOnClickListener(null);
    view2131165654 = null;
    view2131165816.setOnClickListener(null);
    view2131165816 = null;

    this.target = null;
  }
}
