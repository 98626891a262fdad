/*
 * Connects MainActivity's btn_att_pain view to attPainClicked through a debouncing click listener,
 * and keeps that view so unbind can remove the listener. unbind may run only once: a second call
 * finds target cleared and throws IllegalStateException.
 */
package com.zalderio.fsb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View attPainView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_att_pain view.
    view = Utils.findRequiredView(source, R.id.btn_att_pain, "method 'attPainClicked'");
    attPainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attPainClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    attPainView.setOnClickListener(null);
    attPainView = null;

    this.target = null;
  }
}
