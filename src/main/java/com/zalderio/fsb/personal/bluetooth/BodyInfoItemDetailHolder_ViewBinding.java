/*
 * Binds a BodyInfoItemDetailHolder's title, indicator bar and message views from the source view
 * into its fields. Each view is required, so a missing or mistyped view makes ButterKnife throw.
 * unbind clears the three fields once and throws if called again.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class BodyInfoItemDetailHolder_ViewBinding<T extends BodyInfoItemDetailHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BodyInfoItemDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.indicateBar = Utils.findRequiredViewAsType(source, R.id.indicate_bar, "field 'indicateBar'", IndicateBarView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.indicateBar = null;
    target.tvMessage = null;

    this.target = null;
  }
}
