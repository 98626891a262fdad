/*
 * Fills UserGuideActivity's pager and indicator-row fields from a root view and clears both on
 * unbind. Each lookup by id also checks the view's type. The quoted field name only labels the
 * error thrown for a missing or mismatched view.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llIcons = Utils.findRequiredViewAsType(source, R.id.ll_icons, "field 'llIcons'", LinearLayout.class);
  }

  /**
   * A second unbind throws, because the first one sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.llIcons = null;

    this.target = null;
  }
}
