/*
 * Attaches SignUpMaterialsFragment's recyclerview and None text view by id, throwing if either is
 * missing or has another type. unbind nulls both fields and target, and a second call throws
 * IllegalStateException.
 */
package com.pelnonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonix.app.R;

public class SignUpMaterialsFragment_ViewBinding<T extends SignUpMaterialsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SignUpMaterialsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.None = Utils.findRequiredViewAsType(source, R.id.none, "field 'None'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.None = null;

    this.target = null;
  }
}
