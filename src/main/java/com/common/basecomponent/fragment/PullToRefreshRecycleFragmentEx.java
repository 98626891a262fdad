/*
 * Builds a RecyclerView-based page on top of the base refresh logic. It finds id_recyclerview,
 * sets the layout manager from createLayoutManager, and wraps the subclass adapter in
 * RecyclerAdapterWithHF so headers and footers can be added. Scroll callbacks accumulate offsets
 * in totalDx and totalDy and report them through onScrolled2. If load more is enabled when the
 * views are set up, it creates a RecycleViewRefreshController whose onLoadMore calls the base
 * loadMore. The header helpers and getHFAdapter work on the wrapper, not on the subclass adapter.
 */
package com.common.basecomponent.fragment;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.basecomponent.R;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.fragment.refresh.FooterStateController;
import com.common.basecomponent.fragment.refresh.RecycleViewRefreshController;
import com.common.basecomponent.fragment.refresh.RecycleViewScrollHelper;
import com.common.basecomponent.fragment.refresh.RecyclerAdapterWithHF;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public abstract class PullToRefreshRecycleFragmentEx extends PullToRefreshFragmentEx {
    protected RecyclerView recyclerView;
    protected BaseRecycleViewAdapter recycleAdapter;

    @Override
    protected final void setupListeners(View contentView) {
        super.setupListeners(contentView);
        hideToolBar();
        initRecyclerView(contentView);
    }

    private void initRecyclerView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter is created once and reused; the default click listener is set only if the
        // adapter has none, and it forwards to onItemClick2.
        if(recycleAdapter == null) recycleAdapter = createRecycleAdapter();
        if(recycleAdapter!=null && recycleAdapter.getOnItemClickListener()==null )
            recycleAdapter.setOnItemClickListener(itemClickListener);
        // getHFAdapter casts the installed adapter back to RecyclerAdapterWithHF, so this wrapper
        // must stay the RecyclerView's adapter.
        recyclerView.setAdapter(new RecyclerAdapterWithHF(recycleAdapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records only the direction of the latest step: upward or no vertical movement
                // counts as at top.
                isAtTop = dy <= 0;
                // Signs differ: two downward steps of 30 px give totalDy -60, while horizontal
                // steps are added, so 30 px right gives totalDx 30.
                PullToRefreshRecycleFragmentEx.this.totalDy = PullToRefreshRecycleFragmentEx.this.totalDy - dy;
                PullToRefreshRecycleFragmentEx.this.totalDx  = PullToRefreshRecycleFragmentEx.this.totalDx + dx;
                onScrolled2(totalDx,totalDy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires createLayoutManager to return a LinearLayoutManager or one of
                // its subclasses.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When scrolling stops with item 0 fully visible after an upward step, totalDy is
                // reset to 0, and the totals are reported again.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                    if(isAtTop)
                        totalDy = 0;
                    onScrolled2(totalDx,totalDy);
                }
            }
        });
        // Dividers are added only when the size is above 0. dividerColor is a color resource id;
        // without one the divider takes R.color.divider.
        if(dividerSize>0)
            recyclerView.addItemDecoration(createDivider());
        // The controller exists only if load more was enabled before this setup; enabling it later
        // does not create one.
        if (isLoadMoreEnabled()) {
            refreshController = createRefreshController();
            refreshController.setRefreshLoadListener(new FooterStateController.RefreshLoadListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
                @Override
                public void onRefresh() {
                }
            });
            refreshController.setup(true, false);
            ((RecycleViewRefreshController) refreshController).getScrollHelper().setLastItemListener(new RecycleViewScrollHelper.LastItemListener() {
                @Override
                public void onLastItemVisible(boolean isLastItemVisible) {}
            });
        }
    }
    private int totalDy,totalDx ;
    boolean isAtTop;
    protected void scrollToTopAndRefresh(){
        // Jumps to position 0, then starts the auto refresh 300 ms later.
        scrollToPosition(0);
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 300);
    }
    protected void onScrolled2(int totalDx,int totalDy){
    }

    protected BaseRecycleViewAdapter.OnItemClickListener itemClickListener = new BaseRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
           onItemClick2(view, position);
        }
    };

    @Override
    protected int getItemCount2(){
        return getRecycleAdapter().getItemCount();
    }

    @Override
    protected final void addData(List list) {
        // The count before adding is the first new position: 20 items plus 10 new ones notifies
        // positions 20 to 29.
        int count = getRecycleAdapter().getItemCount();
        getRecycleAdapter().addItems(list);
        getRecycleAdapter().notifyItemRangeInserted(count, list.size());
    }

    /**
     * 将data插入index为position的位置
     * @param list
     * @param position
     */
    final protected void insertData(List list,int position) {
        // The inserted range starts at the given position and is as long as the list.
        getRecycleAdapter().insertItems(list,position);
        getRecycleAdapter().notifyItemRangeInserted(position, list.size());
    }

    @Override
    protected final void replaceData(List list) {
        getRecycleAdapter().replaceItems(list);
        // replaceItems is followed by a full refresh rather than a range notification.
        getRecycleAdapter().notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pull_to_refresh_recycle;
    }

    final public BaseRecycleViewAdapter getRecycleAdapter(){
        return recycleAdapter;
    }


    /**
     * 创建列表数据格式化adapter
     */
    protected abstract BaseRecycleViewAdapter createRecycleAdapter();


    /*------- refreshController ------*/

    private final RecycleViewRefreshController createRefreshController(){
        // Built on the current recyclerView, so it must be called after recyclerView is assigned.
        return new RecycleViewRefreshController(recyclerView, getActivity());
    }

    public RecyclerView.LayoutManager createLayoutManager(){
        // The default layout manager is linear; overrides must stay compatible with the cast in
        // onScrollStateChanged.
        return new LinearLayoutManager(getActivity());
    }

    /*--------- Adapter With HF ----------*/
    public void addHeader(View view) {
        getHFAdapter().addHeader(view);
    }

    public void addFooter(View view) {
        getHFAdapter().addFooter(view);
    }

    public int getHeaderCount() {
        return getHFAdapter().getHeadSize();
    }

    public void removeHeaders() {
        getHFAdapter().removeHeaders();
    }

    public void addParallaxHeader(View layout, float maxHeight, ParallaxWrapper.ParallaxListener listener) {
        // The layout is placed in a full-width, wrap-height wrapper, which is bound to the
        // RecyclerView with the given maxHeight and then added as a header.
        ParallaxWrapper.CustomRelativeWrapper wrapperHeader = new ParallaxWrapper.CustomRelativeWrapper(context);
        wrapperHeader.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
        wrapperHeader.addView(layout);

        ParallaxWrapper parallaxWrapper = new ParallaxWrapper(recyclerView, wrapperHeader, maxHeight);
        parallaxWrapper.setParallaxListener(listener);
        getHFAdapter().addHeader(wrapperHeader);
    }

    public void addParallaxHeader(@LayoutRes int layoutRes, float maxHeight, ParallaxWrapper.ParallaxListener listener) {
        // Inflated with no parent, then wrapped as above.
        addParallaxHeader(LayoutInflater.from(context).inflate(layoutRes, null), maxHeight, listener);
    }

    public void removeHeader(View view) {
        getHFAdapter().removeHeader(view);
    }

    private RecyclerAdapterWithHF getHFAdapter() {
        // Valid only after initRecyclerView has installed the wrapper.
        return (RecyclerAdapterWithHF) recyclerView.getAdapter();
    }

    /*--------- decoration ----------*/
    private int dividerSize;
    private int dividerColor;

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    protected RecyclerView.ItemDecoration createDivider() {
        // dividerColor is read as a color resource id, with 0 meaning R.color.divider; dividerSize
        // is passed to the builder as is.
        return new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(dividerColor != 0 ? dividerColor : R.color.divider))
                .size(dividerSize)
                .build();
    }

    /*------------ scroll -------------*/

    public void scrollToPosition(int position) {
        // Does nothing if the views have not been set up yet.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
}
