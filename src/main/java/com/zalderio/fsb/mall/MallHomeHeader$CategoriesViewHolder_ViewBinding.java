/*
 * Connects a CategoriesViewHolder to the RecyclerView with id rv_categories in its inflated
 * layout, and undoes that on unbind.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

/**
 * 分类视图
 */
public class MallHomeHeader$CategoriesViewHolder_ViewBinding<T extends MallHomeHeader.CategoriesViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$CategoriesViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if rv_categories is missing or is not a RecyclerView, so the categories layout must
    // contain one; the quoted field name only feeds the error message.
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCategories = null;

    this.target = null;
  }
}
