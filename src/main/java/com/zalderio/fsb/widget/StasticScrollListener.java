/*
 * RecyclerView scroll listener that calls onScrollStarted once, the first time the list enters
 * dragging or settling. Nothing in this class resets scrollStarted, so later scrolls are ignored.
 */
package com.zalderio.fsb.widget;

import android.support.v7.widget.RecyclerView;

public class StasticScrollListener extends RecyclerView.OnScrollListener {
    protected boolean scrollStarted;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!scrollStarted && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
            scrollStarted = true;
            onScrollStarted();
        }
    }

    public void onScrollStarted() {
        //callback when scroll started
    }
}
