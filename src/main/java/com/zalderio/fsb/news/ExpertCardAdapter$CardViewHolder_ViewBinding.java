/*
 * Binds the card row's child views to the holder's fields by resource id, and clears them again on
 * unbind. Construct once per inflated row; after unbind, the holder's view fields are null.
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
import com.zalderio.fsb.widget.SizeRatioImageView;

public class ExpertCardAdapter$CardViewHolder_ViewBinding<T extends ExpertCardAdapter.CardViewHolder> implements Unbinder {
  /**
   * Holder being bound; set to null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ExpertCardAdapter$CardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // message names the field.
    target.ivArticleImg = Utils.findRequiredViewAsType(source, R.id.iv_article_img, "field 'ivArticleImg'", SizeRatioImageView.class);
    target.tvExpertSay = Utils.findRequiredViewAsType(source, R.id.tv_expert_say, "field 'tvExpertSay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    // Looked up as a plain View with no type check, because only its click listener is used.
    target.llExpert = Utils.findRequiredView(source, R.id.ll_expert, "field 'llExpert'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivArticleImg = null;
    target.tvExpertSay = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvLook = null;
    target.llExpert = null;

    // Dropping the holder reference lets the rows be collected and arms the check above.
    this.target = null;
  }
}
