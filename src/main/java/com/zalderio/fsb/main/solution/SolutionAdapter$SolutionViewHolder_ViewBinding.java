/*
 * Adds a product card's subtitle, title row and buy button on top of the shared card views that
 * the base binding finds. On unbind it clears them after the base has cleared its own.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SolutionAdapter$SolutionViewHolder_ViewBinding<T extends SolutionAdapter.SolutionViewHolder> extends SolutionAdapter$BaseViewHolder_ViewBinding<T> {
  @UiThread
  public SolutionAdapter$SolutionViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    // Saved first because super.unbind() sets this.target to null and throws on a repeat call, in
    // which case these fields stay as they are.
    T target = this.target;
    super.unbind();

    target.tvSubtitle = null;
    target.llTitle = null;
    target.tvBuy = null;
  }
}
