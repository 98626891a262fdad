/*
 * Fills SplashActivity's three bound view fields from a root view and clears them on unbind. The
 * constructor looks up each id and casts the view to the field's type. The quoted field name only
 * labels the error thrown when a view is missing or has the wrong type.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.RoundTextProgressBar;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivAnimation'", ImageView.class);
    target.ivAds = Utils.findRequiredViewAsType(source, R.id.iv_ads, "field 'ivAds'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountDown'", RoundTextProgressBar.class);
  }

  /**
   * A second unbind throws, because the first one sets target to null at its end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAnimation = null;
    target.ivAds = null;
    target.tvCountDown = null;

    this.target = null;
  }
}
