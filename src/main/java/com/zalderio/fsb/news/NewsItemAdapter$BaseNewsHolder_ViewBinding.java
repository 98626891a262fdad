/*
 * Fills a news holder's view fields from its item view and clears them through ButterKnife's
 * Unbinder contract. The constructor stores the holder and assigns each field. unbind nulls the
 * same fields and then the holder reference, so a second unbind throws. Every lookup here
 * tolerates a missing view, which lets layouts that hold only some of these views share the
 * holder.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

public class NewsItemAdapter$BaseNewsHolder_ViewBinding<T extends NewsItemAdapter.BaseNewsHolder> implements Unbinder {
  /**
   * Holder being filled. The expert subclass reads it too, and it is null after unbind.
   */
  protected T target;

  @UiThread
  public NewsItemAdapter$BaseNewsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups store null instead of throwing when the layout has no view with that id.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvPlayCount = Utils.findOptionalViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.flexboxLayout = Utils.findOptionalViewAsType(source, R.id.flexbox_tags, "field 'flexboxLayout'", FlexboxLayout.class);
    target.ivIcon1 = Utils.findOptionalViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findOptionalViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.ivIcon3 = Utils.findOptionalViewAsType(source, R.id.iv_icon3, "field 'ivIcon3'", ImageView.class);
    target.newsLayout = source.findViewById(R.id.rl_news);
    target.divider = source.findViewById(R.id.divider);
    target.ivPlay = Utils.findOptionalViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvPlayCount = null;
    target.flexboxLayout = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.newsLayout = null;
    target.divider = null;
    target.ivPlay = null;

    this.target = null;
  }
}
