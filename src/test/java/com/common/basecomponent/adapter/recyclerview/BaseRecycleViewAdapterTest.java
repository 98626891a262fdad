/*
 * Checks that the list-editing methods of BaseRecycleViewAdapter change what a real RecyclerView
 * lays out, and that item clicks report the adapter position. A small TextAdapter turns each
 * string into a fixed-height TextView. The shown helper forces a measure and layout pass so the
 * visible rows can be read back as text. After addItems, insertItems and replaceItems the test
 * makes the matching notify call itself before reading the rows.
 */
package com.common.basecomponent.adapter.recyclerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecycleViewAdapterTest {

    /**
     * Minimal subclass with one TextView row per item, so each row's text equals its item and
     * layout order can be compared directly to list order.
     */
    static class TextAdapter extends BaseRecycleViewAdapter<String, BaseRecycleHolder> {
        TextAdapter(Context context, List<String> items, OnItemClickListener listener) {
            super(context, items, listener);
        }

        @Override
        protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            TextView view = new TextView(context);
            // Each row is 40 pixels high, so the five rows the test ever has take 200 pixels and
            // fit inside the 600-pixel layout in shown, making every item a child.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new BaseRecycleHolder(view);
        }

        @Override
        protected void onBindHolder(BaseRecycleHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /**
     * Without a measure and layout pass the RecyclerView has no children to read. At 300 by 600
     * exactly, with a vertical LinearLayoutManager at its start, children come back in adapter
     * order.
     */
    private static List<String> shown(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void addInsertAndReplaceReachTheList() {
        final List<Integer> clicks = new ArrayList<>();
        // Arrays.asList returns a fixed-size list, yet the assertions below expect the adapter's
        // contents to grow to five items.
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("a", "b"),
                new BaseRecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        clicks.add(position);
                    }
                });
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        assertEquals(Arrays.asList("a", "b"), shown(recyclerView));

        adapter.addItems(Arrays.asList("c", "d"));
        // The add call is followed by an explicit notify so the RecyclerView rebinds; the range
        // starts at 2 and covers 2 items, matching c and d appended after a and b.
        adapter.notifyItemRangeInserted(2, 2);
        assertEquals(Arrays.asList("a", "b", "c", "d"), shown(recyclerView));
        // The third child is position 2, item c, so the listener should be called once with 2.
        recyclerView.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), clicks);

        adapter.insertItems(Arrays.asList("x"), 1);
        // x goes in at index 1, moving b, c and d down one place each.
        adapter.notifyItemRangeInserted(1, 1);
        assertEquals(Arrays.asList("a", "x", "b", "c", "d"), shown(recyclerView));

        // replaceItems keeps a copy: later changes to the caller's list do not reach the adapter.
        List<String> fresh = new ArrayList<>(Arrays.asList("z"));
        adapter.replaceItems(fresh);
        // Added after replaceItems, so it must not appear, and the count stays at 1.
        fresh.add("late");
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList("z"), shown(recyclerView));
        assertEquals(1, adapter.getItemCount());
    }
}
