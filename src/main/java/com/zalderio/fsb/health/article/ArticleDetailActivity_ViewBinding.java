/*
 * Connects ArticleDetailActivity's view fields and two click handlers to its layout. The
 * constructor looks up each required view by id in the source view, casting it where a type is
 * given, and stores it in the target's fields. It wraps the add-action and purchase views in
 * debouncing listeners that call onAddActionClicked and onPurchaseClicked. unbind undoes all of
 * this and throws if it is called a second time.
 */
package com.zalderio.fsb.health.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.ScrollWebView;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These keep their own references to the clicked views, so unbind can detach the listeners after
   * the target's fields are cleared.
   */
  private View viewAddAction;

  private View viewPurchase;

  @UiThread
  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text is used in that error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebView'", ScrollWebView.class);
    target.tvAddTip = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'tvAddTip'", TextView.class);
    target.tvAddSuccess = Utils.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tvAddSuccess'", TextView.class);
    target.llAddAction = Utils.findRequiredView(source, R.id.add_action_layout, "field 'llAddAction'");
    view = Utils.findRequiredView(source, R.id.tv_add_action, "field 'vAddAction' and method 'onAddActionClicked'");
    target.vAddAction = view;
    viewAddAction = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so a
    // double tap runs onAddActionClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'vPurchase' and method 'onPurchaseClicked'");
    target.vPurchase = view;
    viewPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.tvAddTip = null;
    target.tvAddSuccess = null;
    target.llAddAction = null;
    target.vAddAction = null;
    target.vPurchase = null;

    // Removing the listeners stops the views from holding on to the target through the anonymous
    // click handlers.
    viewAddAction.setOnClickListener(null);
    viewAddAction = null;
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;

    this.target = null;
  }
}
