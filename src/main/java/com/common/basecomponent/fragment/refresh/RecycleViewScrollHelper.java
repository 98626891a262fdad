/*
 * Scroll listener that registers itself in its constructor and, on every scroll or layout pass,
 * reports whether the last adapter position is visible. It notifies the internal listener first
 * and then the optional public one, passing both the same result.
 */
package com.common.basecomponent.fragment.refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 监听 RecyclerView 的滚动，判断最后一个条目是否可见
 */
public class RecycleViewScrollHelper extends RecyclerView.OnScrollListener {

    private LastItemListener lastItemListener;
    private LastItemListener innerListener;

    public interface LastItemListener {
        void onLastItemVisible(boolean isLastItemVisible);
    }

    public RecycleViewScrollHelper(RecyclerView recyclerView) {
        // Registered at once, and nothing here removes it.
        recyclerView.addOnScrollListener(this);
    }

    public void setLastItemListener(LastItemListener lastItemListener) {
        this.lastItemListener = lastItemListener;
    }

    /**
     * 给所属的 RecycleViewRefreshController 用，不被 setLastItemListener 替换
     */
    void setInnerListener(LastItemListener innerListener) {
        this.innerListener = innerListener;
    }

    /**
     * 布局完成（dx、dy 为 0）和每次滚动后都会调用
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Computed once and passed to both listeners, with the inner listener always running
        // first.
        boolean visible = isLastItemVisible(recyclerView);
        if (innerListener != null) {
            innerListener.onLastItemVisible(visible);
        }
        if (lastItemListener != null) {
            lastItemListener.onLastItemVisible(visible);
        }
    }

    public static boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return false;
        }
        int last = RecyclerView.NO_POSITION;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last position and the largest wins, so spans at 17 and 19
            // give 19.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // With 20 items and 19 as the last visible position, this returns true. Other layout
        // managers leave NO_POSITION (-1), which is below count minus one here, so they return
        // false. With RecyclerAdapterWithHF the count includes footers, so the last item is a
        // footer.
        return last >= manager.getItemCount() - 1;
    }
}
