/*
 * Connects a card holder's fields to the views of its inflated row. The constructor looks up the
 * icon, title and subtitle by id as required views, and looks up the mask image as optional, so
 * the mask stays null in layouts without it. unbind nulls all four fields and drops the target.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class HomeCardAdapter$CardViewHolder_ViewBinding<T extends HomeCardAdapter.CardViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCardAdapter$CardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    // The optional lookup is why ivMask is marked Nullable and why the adapter checks it before
    // use.
    target.ivMask = Utils.findOptionalViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivMask = null;

    this.target = null;
  }
}
