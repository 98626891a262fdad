/*
 * Puts the RecyclerView with id rv_tag_group into the tag-group holder's rvTagGroup field; unbind
 * nulls that field and the held target.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class NewsHeader$GroupTagItemViewHolder_ViewBinding<T extends NewsHeader.GroupTagItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsHeader$GroupTagItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view is not
    // a RecyclerView.
    target.rvTagGroup = Utils.findRequiredViewAsType(source, R.id.rv_tag_group, "field 'rvTagGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTagGroup = null;

    this.target = null;
  }
}
