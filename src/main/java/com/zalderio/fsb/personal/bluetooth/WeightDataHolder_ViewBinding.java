/*
 * Binds ten views of a weight row layout into the fields of a WeightDataHolder and clears them
 * again. The constructor looks up each view in source by resource id and stores it directly on the
 * target. unbind nulls the same ten fields and then the target reference, so a second unbind call
 * throws instead of quietly doing nothing.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class WeightDataHolder_ViewBinding<T extends WeightDataHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WeightDataHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class; the quoted field name only labels that error.
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvWeightTip = Utils.findRequiredViewAsType(source, R.id.tv_weight_tip, "field 'tvWeightTip'", TextView.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.tvFatUnit = Utils.findRequiredViewAsType(source, R.id.tv_fat_unit, "field 'tvFatUnit'", TextView.class);
    // llData is typed as RelativeLayout, so the element with this id must be a RelativeLayout or a
    // subclass, or binding fails.
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", RelativeLayout.class);
    target.ivShowDetail = Utils.findRequiredViewAsType(source, R.id.iv_show_detail, "field 'ivShowDetail'", ImageView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than touching a
    // detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecordTime = null;
    target.tvWeight = null;
    target.tvWeightTip = null;
    target.tvWeightUnit = null;
    target.tvScore = null;
    target.tvFat = null;
    target.tvFatUnit = null;
    target.llData = null;
    target.ivShowDetail = null;
    target.tvSummary = null;

    // The target is dropped last, so the null check above can detect a repeated unbind.
    this.target = null;
  }
}
