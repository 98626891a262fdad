/*
 * Binds and releases the banner view of a BannerViewHolder. ButterKnife.bind in the holder's base
 * constructor reaches this constructor, which looks up R.id.banner under the inflated source view
 * and stores it on the holder; unbind clears it once.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.youth.banner.Banner;

/**
 * 顶部栏位视图
 */
public class MallHomeHeader$BannerViewHolder_ViewBinding<T extends MallHomeHeader.BannerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$BannerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;

    this.target = null;
  }
}
