/*
 * Binds the time, weight and body-fat texts of one reading row into a TendItemViewHolder, which
 * happens through ButterKnife.bind in TendItemViewHolder.inflate for each newly inflated row;
 * unbind clears them again.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class TendDateItemAdapter$TendItemViewHolder_ViewBinding<T extends TendDateItemAdapter.TendItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TendDateItemAdapter$TendItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvWeight = null;
    target.tvFat = null;

    this.target = null;
  }
}
