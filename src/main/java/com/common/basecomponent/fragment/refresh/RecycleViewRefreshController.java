/*
 * Load-more footer for a RecyclerView whose adapter is RecyclerAdapterWithHF. It owns a
 * RecycleViewScrollHelper whose inner listener starts a load when the last item comes into view
 * while the state is MORE.
 */
package com.common.basecomponent.fragment.refresh;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的加载更多：底部栏加在 RecyclerAdapterWithHF 的底部，滑到最后一个条目时开始加载更多
 */
public class RecycleViewRefreshController extends FooterStateController {

    private final RecyclerView recyclerView;
    private final RecycleViewScrollHelper scrollHelper;

    /**
     * The adapter must already be set when setup runs, because addFooterView reads it at that
     * point.
     */
    public RecycleViewRefreshController(RecyclerView recyclerView, Activity activity) {
        super(activity);
        this.recyclerView = recyclerView;
        scrollHelper = new RecycleViewScrollHelper(recyclerView);
        scrollHelper.setInnerListener(new RecycleViewScrollHelper.LastItemListener() {
            @Override
            public void onLastItemVisible(boolean isLastItemVisible) {
                if (isLastItemVisible && getState() == STATE_MORE) {
                    // 在滚动回调中改动 adapter 会被 RecyclerView 拒绝，放到下一帧
                    RecycleViewRefreshController.this.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            startLoadMore();
                        }
                    });
                }
            }
        });
    }

    /**
     * Lets callers add their own LastItemListener without replacing the inner one.
     */
    public RecycleViewScrollHelper getScrollHelper() {
        return scrollHelper;
    }

    /**
     * 需要列表的 adapter 是 RecyclerAdapterWithHF
     */
    @Override
    protected void addFooterView(View footer) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With any other adapter type the footer is never attached, although the controller still
        // tracks its state.
        if (adapter instanceof RecyclerAdapterWithHF) {
            ((RecyclerAdapterWithHF) adapter).addFooter(footer);
        }
    }
}
