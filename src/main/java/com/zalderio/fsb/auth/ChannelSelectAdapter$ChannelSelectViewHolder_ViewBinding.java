/*
 * Finds the tvChannel view of a ChannelSelectViewHolder under the row view and assigns it, then
 * clears that field again on unbind. The lookup fails if the id is missing from the row, and a
 * second unbind throws.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ChannelSelectAdapter$ChannelSelectViewHolder_ViewBinding<T extends ChannelSelectAdapter.ChannelSelectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChannelSelectAdapter$ChannelSelectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Called once per holder, when ChannelSelectViewHolder's super constructor binds the item
    // view.
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChannel = null;

    this.target = null;
  }
}
