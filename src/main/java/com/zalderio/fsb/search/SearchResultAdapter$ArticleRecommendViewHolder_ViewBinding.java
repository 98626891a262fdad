/*
 * Binds the four view fields of an ArticleRecommendViewHolder to views in its row by resource id,
 * and clears them on unbind. The constructor looks up each id under source and throws if a view is
 * missing or has the wrong type. unbind sets the fields and the stored target to null, so calling
 * it a second time throws IllegalStateException.
 */
package com.zalderio.fsb.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

public class SearchResultAdapter$ArticleRecommendViewHolder_ViewBinding<T extends com.zalderio.fsb.search.SearchResultAdapter.ArticleRecommendViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultAdapter$ArticleRecommendViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is not found.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.fbl_search_tag, "field 'mTagLayout'", FlexboxLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mTitle = null;
    target.mTagLayout = null;
    target.divider = null;

    this.target = null;
  }
}
