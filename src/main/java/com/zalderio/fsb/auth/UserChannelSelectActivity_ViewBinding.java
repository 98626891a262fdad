/*
 * Fills UserChannelSelectActivity's finish button and arrow fields from a root view and clears
 * both on unbind. Each lookup by id also checks the view's type. The quoted field name only labels
 * the error thrown for a missing or mismatched view.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class UserChannelSelectActivity_ViewBinding<T extends UserChannelSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserChannelSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSelectFinished = Utils.findRequiredViewAsType(source, R.id.tv_select_finished, "field 'tvSelectFinished'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  /**
   * A second unbind throws, because the first one sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectFinished = null;
    target.ivArrow = null;

    this.target = null;
  }
}
