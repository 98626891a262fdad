/*
 * Extends the base news binding for expert rows: the superclass fills the shared news fields
 * first, then this constructor adds the expert header views. Apart from the spacer, these lookups
 * are required, so an expert layout missing any of them makes construction throw. unbind clears
 * the expert fields before delegating to the superclass, which clears the shared fields and drops
 * the holder.
 */
package com.zalderio.fsb.news;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.common.basecomponent.widget.DividerLine;
import com.zalderio.fsb.R;

public class NewsItemAdapter$ExpertListViewHolder_ViewBinding<T extends NewsItemAdapter.ExpertListViewHolder> extends NewsItemAdapter$BaseNewsHolder_ViewBinding<T> {
  @UiThread
  public NewsItemAdapter$ExpertListViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    // Plain findViewById, so the spacer stays null when the layout omits it.
    target.dividerExpertSpace = source.findViewById(R.id.divider_expert_space);
    target.ivExpert = Utils.findRequiredViewAsType(source, R.id.iv_expert, "field 'ivExpert'", ImageView.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", TextView.class);
    target.tvExpertSummary = Utils.findRequiredViewAsType(source, R.id.tv_expert_summary, "field 'tvExpertSummary'", TextView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.dividerExpert = Utils.findRequiredViewAsType(source, R.id.divider_expert, "field 'dividerExpert'", DividerLine.class);
    target.expertLayout = Utils.findRequiredView(source, R.id.rl_expert, "field 'expertLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked here as well, because the expert fields are cleared before super.unbind could detect
    // a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerExpertSpace = null;
    target.ivExpert = null;
    target.tvExpertName = null;
    target.tvExpertSummary = null;
    target.ivFocus = null;
    target.dividerExpert = null;
    target.expertLayout = null;

    super.unbind();
  }
}
