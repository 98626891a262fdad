/*
 * Builds a ListView-based page on top of the base refresh logic. After the base setup it hides the
 * toolbar, finds id_listView, attaches a ListViewRefreshController footer and the adapter from
 * createAdapter, and routes item clicks to onItemClick2. Scroll callbacks pause image requests
 * during a fling and ask the footer to start loading more when the last item comes into view
 * during a user scroll. The footer's onLoadMore calls the base loadMore, which requests the next
 * page 1000 ms later.
 */
package com.common.basecomponent.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.basecomponent.R;
import com.common.basecomponent.adapter.holder.BaseHolderAdapter;
import com.common.basecomponent.image.ImageLoader;
import com.common.basecomponent.fragment.refresh.FooterStateController;
import com.common.basecomponent.fragment.refresh.ListViewRefreshController;

import java.util.List;

public abstract class PullToRefreshListViewFragmentEx extends PullToRefreshFragmentEx {

    protected ListView listView;
    protected BaseHolderAdapter adapter;

    /**
     * Updated by onScrollStateChanged; onScroll uses it to ignore calls made while the list is
     * idle.
     */
    private int scrollState; //列表滚动状态

    @Override
    protected void setupListeners(View contentView) {
        super.setupListeners(contentView);
        if (getToolBar() != null)
            getToolBar().hide();

        initViews(contentView);
    }

    private void initViews(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.id_listView);
        // A new controller is built every time the views are set up, but the adapter below is
        // kept.
        refreshController = new ListViewRefreshController(context, listView);

        // createAdapter is called only the first time; later view setups reuse the same adapter.
        if(adapter == null) adapter = createAdapter();
        refreshController.setup(true, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClick2(view, position);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() { //设置滚动监听
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PullToRefreshListViewFragmentEx.this.scrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Idle and touch scrolling resume image requests; only a fling pauses them.
                    ImageLoader.resumeRequests();
                } else if (scrollState == SCROLL_STATE_FLING) {
                    ImageLoader.pauseRequests();
                }else if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    ImageLoader.resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 5, visible 6, total 11 gives 11 >= 11, so the last item is
                // visible.
                boolean lastItemVisible = firstVisibleItem + visibleItemCount >= totalItemCount;

                if (!PullToRefreshListViewFragmentEx.this.isLoadMoreEnabled() && lastItemVisible) {
                    // 已到达底部，但不支持加载更多
                } else if (visibleItemCount != totalItemCount) {
                    if (isLoadMoreEnabled()
                            && lastItemVisible && scrollState != SCROLL_STATE_IDLE) {
                        // Requires the list to be in motion, so the check does not fire on the
                        // passes made while idle.
                        refreshController.startLoadMore();
                    }
                }
            }
        });

        refreshController.setRefreshLoadListener(new FooterStateController.RefreshLoadListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onRefresh() {
            }
        });
    }


    @Override
    protected final int getItemCount2(){
        // The adapter's count decides whether showResult and showError show the empty page or the
        // content.
        return getAdapter().getCount();
    }


    @Override
    protected final void addData(List list) {
        // Appends, then notifies; replaceData below relies on replaceItems alone, with no notify
        // call here.
        getAdapter().appendItems(list);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected final void replaceData(List list) {
        getAdapter().replaceItems(list);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pull_to_refresh_listview;
    }

    final public BaseHolderAdapter getAdapter(){
        return adapter;
    }

    /**
     * 创建列表数据格式化adapter
     */
    protected abstract BaseHolderAdapter createAdapter();

}
