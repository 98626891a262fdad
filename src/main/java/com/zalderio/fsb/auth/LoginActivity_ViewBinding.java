/*
 * Connects LoginActivity's view fields to views found under a root view, and wires the back view's
 * click to onBackClicked. Every lookup fails if its id is missing or the view has the wrong type.
 * unbind clears the fields, removes the back listener and allows only one call.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llEmptyAnimationView = Utils.findRequiredView(source, R.id.ll_animation, "field 'llEmptyAnimationView'");
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.llTabPhone = Utils.findRequiredViewAsType(source, R.id.ll_tab_phone, "field 'llTabPhone'", LinearLayout.class);
    target.llTabAccount = Utils.findRequiredViewAsType(source, R.id.ll_tab_account, "field 'llTabAccount'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProtocalTip = Utils.findRequiredViewAsType(source, R.id.tv_protocal_tip, "field 'tvProtocalTip'", TextView.class);
    target.contanier = Utils.findRequiredView(source, R.id.container, "field 'contanier'");
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    viewBack = view;
    // DebouncingOnClickListener routes the click through doClick and drops a repeat tap that
    // arrives while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llEmptyAnimationView = null;
    target.llTab = null;
    target.llTabPhone = null;
    target.llTabAccount = null;
    target.ivLogo = null;
    target.tvProtocalTip = null;
    target.contanier = null;
    target.viewflipper = null;

    // Removing the listener drops the view's reference to the target, in addition to the field
    // references cleared above.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
