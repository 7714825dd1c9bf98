/*
 * Binds the directory_list LinearLayout of CourseDirectoryFragment into directoryList; the lookup
 * fails if the layout lacks that view or it is another type. unbind() sets that field and target
 * to null, so calling it twice throws IllegalStateException.
 */
package com.pelnonix.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonix.app.R;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDirectoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.directoryList = Utils.findRequiredViewAsType(source, R.id.directory_list, "field 'directoryList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.directoryList = null;

    this.target = null;
  }
}
