/*
 * Connects LoadPDFActivity's back layout, title and page container fields to views in the source
 * layout and sends back_layout clicks to onViewClicked. A required view that is missing or has
 * another type makes the constructor throw. unbind clears the three fields and the back layout's
 * listener, and throws if it is called a second time.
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

public class LoadPDFActivity_ViewBinding<T extends LoadPDFActivity> implements Unbinder {
  protected T target;

  /**
   * The back layout view is kept here so unbind can remove its listener.
   */
  private View view2131165260;

  @UiThread
  public LoadPDFActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view2131165260 = view;
    // Taps arriving right after a previous one are dropped, so finish is requested once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.pdfPages = Utils.findRequiredViewAsType(source, R.id.pdf_pages, "field 'pdfPages'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleText = null;
    target.pdfPages = null;

    view2131165260.setOnClickListener(null);
    view2131165260 = null;

    this.target = null;
  }
}
