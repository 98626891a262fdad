/*
 * Shows a pull-to-refresh list of news items with inline video. It stops the playing video when
 * its row scrolls off screen, and handles bus events. Release events reset the adapter's play
 * state. Refresh events reload only the matching tab page. Praise and follow changes go to the
 * subclass-supplied actionListener. The adapter is expected to be a NewsItemAdapter, which tracks
 * the playing position and state.
 */
package com.zalderio.fsb.news;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.entity.ComponentModel;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public abstract class BaseNewsVideoFragment extends BasePullToRefreshRecyclerViewFragment {

    /**
     * Set by subclasses; when null, praise and follow events are dropped without effect.
     */
    protected NewsActionListener actionListener;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Turns pull-to-refresh on as part of argument setup, after the base class has read its
        // own arguments.
        setPullToRefreshEnabled(true);
    }

    @Override
    protected void initData(View rootView) {
        // Releases the playing video once its item scrolls out of the visible range
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Visible range in list positions, which include header rows ahead of the adapter
                // items.
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (getRecycleAdapter() instanceof NewsItemAdapter) {
                    int mPlayPosition = ((NewsItemAdapter) getRecycleAdapter()).getPlayingPosition();
                    int mPlayPositionUnVisible = ((NewsItemAdapter) getRecycleAdapter()).getPlayingPosition();
                    // Shifts the adapter's playing index by the header count into list
                    // coordinates. For example, with 1 header and item 3 playing, this gives 4,
                    // which lies above a first visible position of 5.
                    int itemPositionUnVisible = getHeaderCount() + mPlayPositionUnVisible;
                    boolean playing = ((NewsItemAdapter) getRecycleAdapter()).isVideoPlaying();
                    // The upper case needs only a valid play position, while the lower case also
                    // needs playback to be running.
                    if ((mPlayPosition != -1 && (itemPositionUnVisible) < first)
                            || (itemPositionUnVisible > last && playing)) {
                        ((NewsItemAdapter) getRecycleAdapter()).resetPlayState();
                        // Stops every player view, not just the one in this list, then redraws the
                        // row so it shows its idle state.
                        JCVideoPlayer.releaseAllVideos();
                        getRecycleAdapter().notifyItemChanged(mPlayPosition);
                    }
                }
            }
        });
    }

    @Override
    public void onMainEvent(EventMessage event) {
        super.onMainEvent(event);
        if ("EVENT_PLAY_RELEASE".equals(event.getType())) {
            if (getRecycleAdapter() != null && ((NewsItemAdapter) getRecycleAdapter()).isVideoPlaying()) {
                ((NewsItemAdapter) getRecycleAdapter()).resetPlayState();
                // Rebinds the whole list, since no row position is read here.
                getRecycleAdapter().notifyDataSetChanged();
            }
        } else if ("EVENT_SELECT_TAB_RERESH".equals(event.getType())){
            // Both values are unboxed straight from the event, so they must be non-null integers.
            int tabIndex = (int) event.getData();
            int fragmentIndex = (int) event.getSecondData();
            // A refresh event reaches every page; only the page whose parent tab and own index
            // both match reloads.
            if (tabIndex == superPosition && position == fragmentIndex) {
                reload();
            }
        } else if ("EVENT_VIDEO_PRAISE_STATUS".equals(event.getType())) {
            if (getRecycleAdapter() != null) {
                if (actionListener != null) {
                    // The event data must be a ComponentModel; the listener updates the matching
                    // row in the given adapter.
                    actionListener.onPraiseStatusChanged(getRecycleAdapter(), (ComponentModel) event.getData());
                }
            }
        } else if ("EVENT_FOLLOW_EXPERT".equals(event.getType())) {
            // The expert's user id and new follow status, passed on with the adapter so the
            // listener can update the rows it finds.
            String userId = event.getData().toString();
            int expertStatus = (int) event.getSecondData();
            if (actionListener != null) {
                actionListener.onFollowStatusChanged(getRecycleAdapter(), userId, expertStatus);
            }
        }
    }
}
