/*
 * Binds HomeActivity's two annotated view fields. The constructor looks up the bottom_tab and
 * viewpager_home views in the given source and assigns them with type checks. unbind clears both
 * fields and drops the activity reference. findRequiredViewAsType fails when a view is missing or
 * has another type.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.zalderio.fsb.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T activity;

  @UiThread
  public HomeActivity_ViewBinding(T activity, View source) {
    this.activity = activity;

    activity.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottomTab'", CommonTabLayout.class);
    activity.viewpagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'viewpagerHome'", ScrollControlViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T activity = this.activity;
    // A null activity reference means the bindings were already released, so unbind succeeds only
    // once and throws on any later call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.bottomTab = null;
    activity.viewpagerHome = null;

    this.activity = null;
  }
}
