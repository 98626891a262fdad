/*
 * Caches child views of one page or item by id, so repeated lookups skip findViewById; each holder
 * wraps the single root view given at construction.
 */
package com.common.basecomponent.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 页面/条目的视图持有者，按 id 查找并缓存子视图
 */
public class AdapterViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public AdapterViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
