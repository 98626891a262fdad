/*
 * Fills a FlexboxLayout with one child view per adapter item and reports taps by position.
 * setAdapter registers the internal observer on the adapter. Each later notifyDataChanged clears
 * the container and asks the adapter to create every item view afresh. Each view gets its index as
 * tag and the shared click handler, which reads that tag back and passes it, with the container,
 * to the item click listener.
 */
package com.zalderio.fsb.widget.adapter;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

public class FlexboxItemBinder {
    private Context context;
    private ItemListAdapter adapter;
    private ItemClickListener itemClickListener;
    private FlexboxLayout container;
    private AdapterObserver adapterObserver = new AdapterObserver() {
        @Override
        void onChanged() {
            // Children added by an earlier notification are removed before the views are
            // rebuilt.
            container.removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View v = adapter.createView(container, i, context);
                // the tag carries the item position for the click handler
                v.setTag(i);
                v.setOnClickListener(clickHandler);
                container.addView(v);
            }
        }
    };

    private View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer set during the rebuild, and toString then parseInt recovers
            // it. A listener has to be set before any tap, because it is called without a null
            // check.
            int position = Integer.parseInt(view.getTag().toString());
            itemClickListener.onItemClick(container, position);
        }
    };


    public FlexboxItemBinder(Context context, FlexboxLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * This only registers the observer. No views are built until the adapter's notifyDataChanged
     * is called.
     */
    public void setAdapter(ItemListAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setObserver(adapterObserver);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(View container, int position);
    }
}
