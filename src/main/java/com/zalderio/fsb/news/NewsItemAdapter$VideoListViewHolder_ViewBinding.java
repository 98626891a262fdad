/*
 * Fills a video list holder's view fields from its item view and clears them on unbind,
 * independently of the news bindings. Every lookup is required, so the video row layout must
 * contain all thirteen ids or construction throws. unbind nulls each field and then the holder
 * reference, and it throws if called again. The holder's player field is neither set nor cleared
 * here.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.basecomponent.widget.ViewStubCompat;
import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

public class NewsItemAdapter$VideoListViewHolder_ViewBinding<T extends NewsItemAdapter.VideoListViewHolder> implements Unbinder {
  /**
   * Holder being filled. unbind resets it to null, which is how a repeat call is detected.
   */
  protected T target;

  @UiThread
  public NewsItemAdapter$VideoListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
    // Binds the stub wrapper, not the player itself. The adapter inflates the player into this
    // stub on the first play.
    target.vPlayerWrap = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vPlayerWrap'", ViewStubCompat.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvPlayDuration'", TextView.class);
    // Bound as plain views, since the adapter only sets click listeners and visibility on these
    // two.
    target.llTitle = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.rlVideoTop = Utils.findRequiredView(source, R.id.rl_video_top, "field 'rlVideoTop'");
    target.flexboxTags = Utils.findRequiredViewAsType(source, R.id.flexbox_tags, "field 'flexboxTags'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivIcon = null;
    target.ivMask = null;
    target.vPlayerWrap = null;
    target.ivShare = null;
    target.tvSubtitle = null;
    target.ivPraise = null;
    target.tvPraiseCount = null;
    target.tvPlayNum = null;
    target.tvPlayDuration = null;
    target.llTitle = null;
    target.rlVideoTop = null;
    target.flexboxTags = null;

    this.target = null;
  }
}
