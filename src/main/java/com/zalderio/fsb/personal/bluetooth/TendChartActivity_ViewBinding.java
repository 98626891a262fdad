/*
 * Wires the activity's views and back button. The constructor looks up each required view in
 * source and stores it in the target's fields, and ButterKnife throws if one is absent. unbind
 * clears those fields and the back button's click listener.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.linechart.LineChartView;

public class TendChartActivity_ViewBinding<T extends TendChartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View backView;

  @UiThread
  public TendChartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rdgType = Utils.findRequiredViewAsType(source, R.id.rdg_type, "field 'rdgType'", RadioGroup.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one is handled,
    // so onBackClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rdgType = null;
    target.lineChart = null;
    target.recycle = null;
    target.llContent = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
