/*
 * Binds the tab layout and view pager of a UserCollectionActivity and routes back-button taps to
 * its onBackClicked. unbind reverses this: it clears the fields, detaches the click listener and
 * finally drops the target, so a repeated call throws.
 */
package com.zalderio.fsb.personal.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.fsb.R;

public class UserCollectionActivity_ViewBinding<T extends UserCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener; the activity holds no field for this view.
   */
  private View backView;

  @UiThread
  public UserCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ScrollControlViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewPager = null;

    // Clearing the listener drops its reference to the activity, which it holds through target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
