/*
 * Runs a BaseHolderAdapter subclass through a real ListView, with a helper that lays the list out
 * at 300×600 and reads back the row texts. It checks that a null item list shows no rows, and that
 * replaceItems refreshes the list by itself. It also checks that appendItems is followed by an
 * explicit notify, and that rows are reused instead of created again.
 */
package com.common.basecomponent.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseHolderAdapterTest {

    static class TextAdapter extends BaseHolderAdapter<String> {
        /**
         * Counts newHolder calls, so the final check can show that rows were reused.
         */
        int created;

        TextAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public BaseViewHolder newHolder(ViewGroup parent, int viewType) {
            created++;
            // Each holder wraps a new TextView built with the context field that BaseHolderAdapter
            // provides.
            return new BaseViewHolder(new TextView(context));
        }

        @Override
        public void bindHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /**
     * Measuring and laying out makes the ListView create a child for each visible position; 600 px
     * is tall enough here for every row, so the children match the items.
     */
    private static List<String> shown(ListView listView) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 300, 600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            texts.add(((TextView) listView.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void replaceItemsRefreshesTheListAndRowsAreReused() {
        // Starts with a null item list, which must show no rows.
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication(), null);
        ListView listView = new ListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(adapter);
        assertEquals(0, shown(listView).size());

        adapter.replaceItems(Arrays.asList("a", "b", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), shown(listView));

        adapter.appendItems(Arrays.asList("d"));
        // The notify is called by hand after appendItems, whereas replaceItems is expected to
        // refresh without it.
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("a", "b", "c", "d"), shown(listView));

        adapter.replaceItems(Arrays.asList("x", "y"));
        assertEquals(Arrays.asList("x", "y"), shown(listView));
        // Three holders are made for the first layout and a fourth for "d"; replacing the items
        // with two reuses existing rows, so no more are created.
        assertEquals(4, adapter.created);
    }
}
