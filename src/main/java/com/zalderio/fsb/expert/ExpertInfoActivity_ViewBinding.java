/*
 * Fills ExpertInfoActivity's bound view fields from the given source view and routes clicks on the
 * intro and more views to onExpertIntroClicked and onExpertMoreClicked through debouncing
 * listeners. findRequiredView and findRequiredViewAsType throw if an id is absent or has the wrong
 * type, and the message names the field. The two clickable views are kept in private fields so
 * unbind can detach their listeners after nulling every bound field on the activity. unbind then
 * clears target, so a second call throws IllegalStateException.
 */
package com.zalderio.fsb.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.fsb.R;

public class ExpertInfoActivity_ViewBinding<T extends ExpertInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View expertIntroView;

  private View expertMoreView;

  @UiThread
  public ExpertInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This shared local holds the two views that are both bound to a field and given a click
    // handler, so each of them is looked up only once.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ScrollControlViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.ivExpertBg = Utils.findRequiredViewAsType(source, R.id.iv_expert_bg, "field 'ivExpertBg'", ImageView.class);
    // The id tv_mask is bound as an ImageView; findRequiredViewAsType throws if the layout uses
    // another view type there.
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'ivMask'", ImageView.class);
    target.ivExpertImage = Utils.findRequiredViewAsType(source, R.id.iv_expert, "field 'ivExpertImage'", ImageView.class);
    target.tvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tvExpertName'", TextView.class);
    target.tvExpertSummary = Utils.findRequiredViewAsType(source, R.id.tv_expert_summary, "field 'tvExpertSummary'", TextView.class);
    target.tabRoot = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabRoot'");
    target.tvExpertDetail = Utils.findRequiredViewAsType(source, R.id.tv_expert_intro_detail, "field 'tvExpertDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expert_intro, "field 'vExpertIntro' and method 'onExpertIntroClicked'");
    target.vExpertIntro = view;
    expertIntroView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has cleared, so
    // a fast double tap toggles the view once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpertIntroClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expert_more, "field 'vExpertMore' and method 'onExpertMoreClicked'");
    target.vExpertMore = view;
    expertMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpertMoreClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.fl_empty_tip, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.ivExpertBg = null;
    target.ivMask = null;
    target.ivExpertImage = null;
    target.tvExpertName = null;
    target.tvExpertSummary = null;
    target.tabRoot = null;
    target.tvExpertDetail = null;
    target.vExpertIntro = null;
    target.vExpertMore = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.emptyLayout = null;

    // Clearing the listeners drops their references to target, so the views can no longer call
    // into the activity.
    expertIntroView.setOnClickListener(null);
    expertIntroView = null;
    expertMoreView.setOnClickListener(null);
    expertMoreView = null;

    this.target = null;
  }
}
