/*
 * Binds a TagGroupViewHolder's header icon and horizontal product list. bindTagGroup in
 * MallHomeHeader fills these with the fence image and a TagGroupAdapter; unbind clears both
 * references.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.SizeRatioImageView;

/**
 * 带名称的产品展示组件视图
 */
public class MallHomeHeader$TagGroupViewHolder_ViewBinding<T extends MallHomeHeader.TagGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallHomeHeader$TagGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SizeRatioImageView.class);
    // rv_products must be a RecyclerView, since the header sets a layout manager, an adapter and a
    // scroll listener on it.
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.rvProducts = null;

    this.target = null;
  }
}
