/*
 * Attaches the ivIcon, tvTitle and tvSubTitle views of a ShopViewHolder to the holder during
 * ButterKnife.bind, and detaches them on unbind. A repeated unbind throws.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.SizeRatioImageView;

/**
 * 店铺视图
 */
public class MallHomeHeader$ShopViewHolder_ViewBinding<T extends MallHomeHeader.ShopViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$ShopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SizeRatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The id is tv_sub_title, which differs from the tv_subtitle id used by the product-guide
    // binding.
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails loudly on a double unbind rather than silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    this.target = null;
  }
}
