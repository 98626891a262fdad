/*
 * Binds the three rank images of a RankViewHolder from its layout and releases them on unbind.
 * bindRank in MallHomeHeader then loads one sub-fence image into each and wires its click.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.SizeRatioImageView;

/**
 * 排行榜视图
 */
public class MallHomeHeader$RankViewHolder_ViewBinding<T extends MallHomeHeader.RankViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$RankViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All three ids must resolve to a SizeRatioImageView, or the bind throws.
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", SizeRatioImageView.class);
    target.ivRankTop = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'ivRankTop'", SizeRatioImageView.class);
    target.ivRankBottom = Utils.findRequiredViewAsType(source, R.id.iv_rank_bottom, "field 'ivRankBottom'", SizeRatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the holder's references are cleared; the views themselves are left as they are.
    target.ivRank = null;
    target.ivRankTop = null;
    target.ivRankBottom = null;

    this.target = null;
  }
}
