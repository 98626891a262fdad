/*
 * Wires the action card's holder fields to their views: the constructor lets the shared card
 * binding look up the common views first, then finds the product strip and its nested list, and
 * unbind clears them again.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SolutionAdapter$ActionHolder_ViewBinding<T extends SolutionAdapter.ActionHolder> extends SolutionAdapter$BaseViewHolder_ViewBinding<T> {
  @UiThread
  public SolutionAdapter$ActionHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.llProducts = Utils.findRequiredViewAsType(source, R.id.ll_products, "field 'llProducts'", LinearLayout.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProducts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() nulls this.target; if the bindings were already
    // cleared, super throws before these two fields are touched.
    T target = this.target;
    super.unbind();

    target.llProducts = null;
    target.rvProducts = null;
  }
}
