/*
 * Looks up the ivIcon, tvSaleOff, tvTitle and tvSubtitle views of a ProductGuideViewHolder inside
 * its source view, and releases them on unbind. Every lookup is required, so a layout lacking any
 * of the four ids fails at bind time.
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

public class MallHomeHeader$ProductGuideViewHolder_ViewBinding<T extends MallHomeHeader.ProductGuideViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$ProductGuideViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SizeRatioImageView.class);
    target.tvSaleOff = Utils.findRequiredViewAsType(source, R.id.tv_sale_off, "field 'tvSaleOff'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The id here is tv_subtitle, unlike the tv_sub_title used by the shop holder's binding, so
    // the two holders cannot share one layout.
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvSaleOff = null;
    target.tvTitle = null;
    target.tvSubtitle = null;

    this.target = null;
  }
}
