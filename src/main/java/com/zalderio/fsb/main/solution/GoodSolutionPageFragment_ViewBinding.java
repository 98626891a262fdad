/*
 * Connects GoodSolutionPageFragment's annotated fields to views in the inflated layout and sends
 * clicks on the three selection rows to selectionClick. The constructor looks up each id in
 * source; a missing view, or one of the wrong type, throws with the quoted field description. The
 * three row views are also kept here, so unbind can detach their listeners after clearing the
 * fragment's fields. unbind works once: a second call throws.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.basecomponent.widget.ScrollControlViewPager;
import com.zalderio.fsb.R;

public class GoodSolutionPageFragment_ViewBinding<T extends GoodSolutionPageFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The row views are kept apart from the target's fields so that unbind can still reach them
   * after those fields are nulled.
   */
  private View llProductView;

  private View llShopView;

  private View llActionView;

  @UiThread
  public GoodSolutionPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.dividerProduct = Utils.findRequiredView(source, R.id.divider_product, "field 'dividerProduct'");
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvShopCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'tvShopCount'", TextView.class);
    target.dividerShop = Utils.findRequiredView(source, R.id.divider_shop, "field 'dividerShop'");
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvActionCount = Utils.findRequiredViewAsType(source, R.id.tv_action_count, "field 'tvActionCount'", TextView.class);
    target.dividerAction = Utils.findRequiredView(source, R.id.divider_action, "field 'dividerAction'");
    target.llSelection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'llSelection'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.ll_product, "field 'llProduct' and method 'selectionClick'");
    target.llProduct = Utils.castView(view, R.id.ll_product, "field 'llProduct'", RelativeLayout.class);
    llProductView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls selectionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectionClick(clicked);
      }
    });
    // Same pattern as the product row: one lookup, the field set, and the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'selectionClick'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", RelativeLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectionClick(clicked);
      }
    });
    // Same pattern for the action row; all three rows share the one selectionClick handler.
    view = Utils.findRequiredView(source, R.id.ll_action, "field 'llAction' and method 'selectionClick'");
    target.llAction = Utils.castView(view, R.id.ll_action, "field 'llAction'", RelativeLayout.class);
    llActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectionClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollControlViewPager.class);
    target.llTopAction = Utils.findRequiredViewAsType(source, R.id.ll_top_action, "field 'llTopAction'", LinearLayout.class);
    target.emptyRec = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'emptyRec'", RecyclerView.class);
  }

  /**
   * Nulls every bound field so the fragment no longer refers to the destroyed view hierarchy, then
   * detaches the row listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields and row views are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProduct = null;
    target.tvProductCount = null;
    target.dividerProduct = null;
    target.tvShop = null;
    target.tvShopCount = null;
    target.dividerShop = null;
    target.tvAction = null;
    target.ivProduct = null;
    target.ivAction = null;
    target.ivShop = null;
    target.tvActionCount = null;
    target.dividerAction = null;
    target.llSelection = null;
    target.appBarLayout = null;
    target.llProduct = null;
    target.llShop = null;
    target.llAction = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivEdit = null;
    target.viewpager = null;
    target.llTopAction = null;
    target.emptyRec = null;

    // Removing the listeners stops the row views from keeping the target fragment reachable
    // through the click callbacks.
    llProductView.setOnClickListener(null);
    llProductView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    llActionView.setOnClickListener(null);
    llActionView = null;

    // Clearing target last lets the guard above detect any later call.
    this.target = null;
  }
}
