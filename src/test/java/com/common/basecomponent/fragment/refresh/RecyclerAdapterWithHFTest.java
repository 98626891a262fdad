/*
 * Checks RecyclerAdapterWithHF, which wraps an inner adapter with header and footer views. With
 * one header and one footer around four inner items the wrapper reports six positions and passes
 * the inner view type through for inner positions. It also re-sends the inner adapter's change
 * events with positions moved down by the header count.
 */
package com.common.basecomponent.fragment.refresh;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterWithHFTest {

    /**
     * Its count can be changed by the test, and every item has view type 7, so a type of 7 at a
     * wrapper position shows that position maps to an inner item.
     */
    static class Inner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 4;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemViewType(int position) {
            return 7;
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void innerChangesAreForwardedShiftedByTheHeaders() {
        Inner inner = new Inner();
        RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(inner);
        View header = new View(RuntimeEnvironment.getApplication());
        wrapper.addHeader(header);
        wrapper.addFooter(new View(RuntimeEnvironment.getApplication()));
        final List<String> events = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });

        // 1 header + 4 items + 1 footer = 6.
        assertEquals(6, wrapper.getItemCount());
        // Positions 1 through 4 are the inner items, with the header at 0 and the footer at 5.
        assertEquals(7, wrapper.getItemViewType(1));
        assertEquals(7, wrapper.getItemViewType(4));

        inner.count = 7;
        // An inner insert of 3 items at 4 reaches observers at position 5, which is 4 plus 1
        // header.
        inner.notifyItemRangeInserted(4, 3);
        // Removing the only header is reported as one removal at position 0.
        wrapper.removeHeader(header);
        assertEquals("[inserted 5+3, removed 0+1]", events.toString());
        // After both changes, 0 headers + 7 items + 1 footer = 8.
        assertEquals(8, wrapper.getItemCount());
    }
}
