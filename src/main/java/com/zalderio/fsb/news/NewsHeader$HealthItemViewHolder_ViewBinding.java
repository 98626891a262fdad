/*
 * Looks up the eight views of the health-score header inside the source view and assigns each to
 * the matching field of a NewsHeader.HealthItemViewHolder; unbind nulls the same eight fields and
 * then the held target, so the binding releases every view it set.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class NewsHeader$HealthItemViewHolder_ViewBinding<T extends NewsHeader.HealthItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsHeader$HealthItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the untyped lookup because the field is declared as a plain View, so any view type with
    // id iv_open_health_life is accepted.
    target.ivOpenHealthLife = Utils.findRequiredView(source, R.id.iv_open_health_life, "field 'ivOpenHealthLife'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.tvChangeScore = Utils.findRequiredViewAsType(source, R.id.tv_change_score, "field 'tvChangeScore'", TextView.class);
    target.llChangeScore = Utils.findRequiredViewAsType(source, R.id.ll_change_score, "field 'llChangeScore'", LinearLayout.class);
    // Each lookup throws if its id is missing, so one absent view aborts the whole constructor.
    target.rlHealthScore = Utils.findRequiredViewAsType(source, R.id.rl_health_score, "field 'rlHealthScore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOpenHealthLife = null;
    target.tvTime = null;
    target.tvScore = null;
    target.ivLine = null;
    target.ivChange = null;
    target.tvChangeScore = null;
    target.llChangeScore = null;
    target.rlHealthScore = null;

    this.target = null;
  }
}
