/*
 * Binds a day item's date text and the layout holding its reading rows into a TendDateViewHolder,
 * and clears both again in unbind.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class TendDateItemAdapter$TendDateViewHolder_ViewBinding<T extends TendDateItemAdapter.TendDateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TendDateItemAdapter$TendDateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both views must be present in source; ButterKnife throws if either is absent.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.llRoot = null;

    this.target = null;
  }
}
