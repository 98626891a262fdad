/*
 * Butter Knife binding for ArticleDetailFragment: the constructor looks up each required view by
 * id, stores it in the fragment's fields and wires the add and purchase views to
 * onAddActionClicked and onPurchaseClicked through debouncing listeners. unbind reverses this by
 * nulling the fields and detaching both listeners, and may run only once.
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

public class ArticleDetailFragment_ViewBinding<T extends ArticleDetailFragment> implements Unbinder {
  protected T target;

  private View addActionView;

  private View purchaseView;

  @UiThread
  public ArticleDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent or has the wrong type, and the quoted text
    // names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebView'", ScrollWebView.class);
    target.tvAddTip = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'tvAddTip'", TextView.class);
    target.tvAddSuccess = Utils.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tvAddSuccess'", TextView.class);
    target.llAddAction = Utils.findRequiredView(source, R.id.add_action_layout, "field 'llAddAction'");
    view = Utils.findRequiredView(source, R.id.tv_add_action, "field 'vAddAction' and method 'onAddActionClicked'");
    target.vAddAction = view;
    addActionView = view;
    // The debouncing listener drops clicks until the main thread resets it, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'vPurchase' and method 'onPurchaseClicked'");
    target.vPurchase = view;
    purchaseView = view;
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
    // A second call throws because the first cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.tvAddTip = null;
    target.tvAddSuccess = null;
    target.llAddAction = null;
    target.vAddAction = null;
    target.vPurchase = null;

    // The two listener views are kept in their own fields so their listeners can be removed after
    // the fragment's fields are nulled.
    addActionView.setOnClickListener(null);
    addActionView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;

    this.target = null;
  }
}
