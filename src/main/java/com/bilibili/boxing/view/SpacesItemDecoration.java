/*
 * Gives RecyclerView grid items even gaps. Every item gets spacing on top, and left and right
 * insets are split by span position so adjacent columns share one gap. Items in the last row also
 * get a bottom inset, with the last row's size computed for GridLayoutManager and cached against
 * the item count.
 */
package com.bilibili.boxing.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * spaces item decoration.
 *
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private int spanSpacing;
    private int lastItemCount = -1;
    private int lastRowCount;

    /**
     * constructor which the {@link #spanCount}=1
     *
     * @param spacing     spacing for items
     */
    public SpacesItemDecoration(int spacing) {
        this(spacing, 1);
    }

    /**
     * constructor
     *
     * @param spacing     spacing for items
     * @param spanCount   span count for items
     */
    public SpacesItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        // Integer division, so with spacing 12 and 3 spans each span step is 4 px.
        spanSpacing = spacing / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int count = state.getItemCount();
        final int pos = layoutParams.getViewLayoutPosition();
        int spanSize = 1;
        int spanIndex = 0;
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) layoutParams;
            spanSize = gridLayoutParams.getSpanSize();
            spanIndex = gridLayoutParams.getSpanIndex();
            // Recomputed when position 0 is measured or the item count changed. The loop walks the
            // last spanCount positions, resetting to 1 at span index 0 and counting up otherwise.
            // With 10 items, 3 spans and one-span items, positions 7, 8 and 9 have indexes 1, 2
            // and 0, giving lastRowCount 1.
            if ((pos == 0 || lastItemCount != count) && spanCount > 1) {
                int total = 0;
                for (int i = count - spanCount; i < count; i++) {
                    int index = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(i, spanCount);
                    if (index == 0) {
                        total = 1;
                    } else {
                        total++;
                    }
                }
                lastRowCount = total;
                if (lastItemCount != count) {
                    lastItemCount = count;
                    // Items laid out before the count changed still hold old insets, so a full
                    // decoration refresh is posted rather than run during layout.
                    if (pos != 0) {
                        parent.post(new Runnable() {
                            @Override
                            public void run() {
                                parent.invalidateItemDecorations();
                            }
                        });
                    }
                }
            }
        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanSize = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).isFullSpan() ? spanCount : 1;
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
        }
        // Out-of-range span values leave outRect untouched, so the item gets no insets.
        if (spanSize < 1 || spanIndex < 0 || spanSize > spanCount) {
            return;
        }
        // With spacing 12 and 3 spans, span indexes 0, 1 and 2 get left/right insets of 12/4, 8/8
        // and 4/12, so every gap between or beside columns is 12.
        outRect.left = spacing - spanIndex * spanSpacing;
        outRect.right = spanSpacing + (spanIndex + spanSize - 1) * spanSpacing;
        if (spanCount == 1 && pos == count - 1) {
            outRect.bottom = spacing;
        } else if (pos >= count - lastRowCount && pos < count) {
            outRect.bottom = spacing;
        }
        outRect.top = spacing;
    }
}
