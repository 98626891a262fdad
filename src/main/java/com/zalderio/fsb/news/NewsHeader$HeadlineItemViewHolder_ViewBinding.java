/*
 * Fills the headline holder's two fields, the ImageView iv_headline and the NewsSwitcher
 * switcher_headline, from the source view; unbind nulls both and then the held target.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class NewsHeader$HeadlineItemViewHolder_ViewBinding<T extends NewsHeader.HeadlineItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsHeader$HeadlineItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeadline = Utils.findRequiredViewAsType(source, R.id.iv_headline, "field 'ivHeadline'", ImageView.class);
    // The lookup casts to NewsSwitcher, so the layout's switcher_headline view must be that class
    // or this constructor fails.
    target.switcherHeadline = Utils.findRequiredViewAsType(source, R.id.switcher_headline, "field 'switcherHeadline'", NewsSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadline = null;
    target.switcherHeadline = null;

    this.target = null;
  }
}
