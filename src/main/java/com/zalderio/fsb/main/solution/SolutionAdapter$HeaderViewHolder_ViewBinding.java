/*
 * Finds the single header text view for the group header holder and clears it again on unbind,
 * refusing a second unbind once target is null.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SolutionAdapter$HeaderViewHolder_ViewBinding<T extends SolutionAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SolutionAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeader = null;

    this.target = null;
  }
}
