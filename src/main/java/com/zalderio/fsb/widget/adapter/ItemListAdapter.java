/*
 * Base for adapters that hold a list of items and build one view per position for
 * FlexboxItemBinder. notifyDataChanged forwards to the registered observer.
 */
package com.zalderio.fsb.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ItemListAdapter<T> {
    AdapterObserver observer;
    private List<T> items;

    public ItemListAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so the binder adds no views.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public abstract View createView(ViewGroup container, int position, Context context);

    /**
     * setObserver must be called first; FlexboxItemBinder.setAdapter does this.
     */
    public void notifyDataChanged() {
        observer.onChanged();
    }

    public void setObserver(AdapterObserver observer) {
        this.observer = observer;
    }
}
