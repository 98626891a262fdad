/*
 * Connects the three social login buttons in a layout to the matching click methods of a
 * SocialLoginController. Each button is looked up as a required view, so a missing id throws
 * during binding. Each button gets a listener that suppresses rapid repeated clicks. unbind
 * removes these listeners and may be called only once.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SocialLoginController_ViewBinding<T extends SocialLoginController> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners; the controller has no fields for these views.
   */
  private View weboLoginView;
  private View wechatLoginView;
  private View qqLoginView;

  @UiThread
  public SocialLoginController_ViewBinding(final T target, View source) {
    this.target = target;

    weboLoginView = Utils.findRequiredView(source, R.id.webo_login, "method 'onWeBoLoginClicked'");
    // The debouncing listener lets only one click through in a quick burst, so a double tap cannot
    // start two authorizations.
    weboLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // The target is captured as final so the listener can call the controller's handler.
        target.onWeBoLoginClicked();
      }
    });

    wechatLoginView = Utils.findRequiredView(source, R.id.wechat_login, "method 'onWeChatLogin'");
    wechatLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onWeChatLogin();
      }
    });

    qqLoginView = Utils.findRequiredView(source, R.id.qq_login, "method 'onQQLogin'");
    qqLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onQQLogin();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the listener's hold on the controller before the view reference
    // itself is cleared.
    weboLoginView.setOnClickListener(null);
    weboLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;

    // Clearing target is what makes a second unbind throw.
    this.target = null;
  }
}
