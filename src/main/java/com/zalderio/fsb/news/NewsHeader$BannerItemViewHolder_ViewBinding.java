/*
 * Looks up the Banner with id banner in the source view and stores it in the holder's banner
 * field; unbind nulls that field and the held target.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.youth.banner.Banner;

public class NewsHeader$BannerItemViewHolder_ViewBinding<T extends NewsHeader.BannerItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsHeader$BannerItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;

    this.target = null;
  }
}
