/*
 * Puts the RecyclerView with id rv_card_expert into the expert holder's rvCardExpert field; unbind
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

public class NewsHeader$ExpertItemViewHolder_ViewBinding<T extends NewsHeader.ExpertItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsHeader$ExpertItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not a RecyclerView.
    target.rvCardExpert = Utils.findRequiredViewAsType(source, R.id.rv_card_expert, "field 'rvCardExpert'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCardExpert = null;

    this.target = null;
  }
}
