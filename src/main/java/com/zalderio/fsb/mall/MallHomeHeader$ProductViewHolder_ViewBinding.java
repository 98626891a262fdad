/*
 * Binds the seven views ivIcon, tvSaleOff, tvTitle, tvNewPrice, tvOldPrice, tvBuy and llPrice onto
 * a ProductViewHolder when ButterKnife.bind runs in its base constructor, and clears them in
 * unbind. Each lookup is required and typed, so a missing id or a view of another class in the
 * layout throws before the holder is usable.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.widget.ProductOldPriceTextView;
import com.zalderio.fsb.widget.SizeRatioImageView;

/**
 * 普通组件视图
 */
public class MallHomeHeader$ProductViewHolder_ViewBinding<T extends MallHomeHeader.ProductViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // iv_icon must be a SizeRatioImageView here, whereas the limit-buy binding accepts any
    // ImageView under the same id.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SizeRatioImageView.class);
    target.tvSaleOff = Utils.findRequiredViewAsType(source, R.id.tv_sale_off, "field 'tvSaleOff'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", ProductOldPriceTextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvSaleOff = null;
    target.tvTitle = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.tvBuy = null;
    target.llPrice = null;

    // Dropping the target last makes any later unbind hit the guard above and throw instead of
    // clearing again.
    this.target = null;
  }
}
