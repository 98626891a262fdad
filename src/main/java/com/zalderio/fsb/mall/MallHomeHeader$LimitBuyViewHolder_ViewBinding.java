/*
 * Fills the nine view fields of a LimitBuyViewHolder from its inflated layout when the holder's
 * base constructor calls ButterKnife.bind, and nulls them all in unbind. The constructor must run
 * before bindLimitBuy in MallHomeHeader touches any of them, and unbind may run only once per
 * binding.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.widget.ProductOldPriceTextView;

/**
 * 清仓抢购栏位视图
 */
public class MallHomeHeader$LimitBuyViewHolder_ViewBinding<T extends MallHomeHeader.LimitBuyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$LimitBuyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tv_old_price view in the layout must be a ProductOldPriceTextView, since bindLimitBuy
    // calls its setPrice; any other class fails here.
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", ProductOldPriceTextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    // Uses the untyped lookup because llTopBuy is declared as a plain View, and only its click
    // listener is ever set.
    target.llTopBuy = Utils.findRequiredView(source, R.id.ll_top_buy, "field 'llTopBuy'");
    target.tvFenceName = Utils.findRequiredViewAsType(source, R.id.tv_fence_name, "field 'tvFenceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvOldPrice = null;
    target.tvNewPrice = null;
    target.llPrice = null;
    target.tvBuy = null;
    target.rvProducts = null;
    target.llTopBuy = null;
    target.tvFenceName = null;

    this.target = null;
  }
}
