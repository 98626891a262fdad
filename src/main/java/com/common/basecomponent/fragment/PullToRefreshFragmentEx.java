/*
 * Serves as the base for paged list screens. It wires an optional pull-to-refresh frame, keeps
 * paging state in a BaseRefreshData, and hands loaded lists to the subclass's addData or
 * replaceData. loadData either starts the frame's auto refresh, which reaches onDataRequest(false,
 * true) through the handler, or calls onDataRequest(false, false) directly. A subclass fetches the
 * data, then calls requestData or onDataLoaded, which shows the list, moves the page counter, and
 * updates the footer or the empty/loading view. Subclasses must assign refreshController before
 * any footer method runs. refreshData is created in onAttach, put into the extras by onLazyReset
 * and read back by restoreState under the key "refreshData".
 */
package com.common.basecomponent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.basecomponent.R;
import com.common.basecomponent.entity.BaseData;
import com.common.basecomponent.fragment.base.BaseRefreshData;
import com.common.basecomponent.fragment.base.RefreshDataSource;
import com.common.basecomponent.fragment.refresh.DataLoadCallback;
import com.common.basecomponent.fragment.refresh.FooterStateController;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.fragment.refresh.LoadMode;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.fragment.refresh.PtrStyleHelper;
import com.common.basecomponent.fragment.refresh.RefreshActionListener;
import com.common.basecomponent.widget.BasePtrUIHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshFragmentEx extends BaseFragment implements RefreshDataSource, DataLoadCallback, RefreshActionListener {
    public static final int DEFAULT_PAGE_SIZE = 10;
    private BaseRefreshData refreshData; // 上下拉刷新实体，传递刷新分页信息

    /**
     * Left null here; the list subclasses create it, and every footer method below dereferences
     * it.
     */
    protected FooterStateController refreshController;

    // 是否可下拉刷新
    private boolean pullToRefreshEnabled = true;
    // 是否可加载更多
    private boolean loadMoreEnabled = true;
    // 加载模式
    protected LoadMode loadMode = LoadMode.DEFAULT;
    // 是否初次进入页面时刷新（主动执行ptrFrame.autoRefresh()）
    private boolean autoRefreshOnStart;
    /**
     * Only stored and exposed through its getter and setter in this class.
     */
    private boolean emptyViewEnabled;


    /**
     * Stays null when the layout has no id_ptrframe, which turns off pull to refresh, autoRefresh
     * and finishRefreshing.
     */
    protected PtrClassicFrameLayout ptrFrame;

    @Override
    protected void setupListeners(View contentView) {
        initPtrFrame(contentView);
        initViews(contentView);
        // The list subclasses call super.setupListeners before building their own views, so in
        // those subclasses this hook runs before listView or recyclerView is assigned.
        onViewsReady();
    }


    private void initViews(View contentView) {
        // A tap on the loading or empty view reruns loadData through reload, so it honours
        // autoRefreshOnStart too.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload(); // 刷新数据
            }
        });
    }

    private void initPtrFrame(View view) {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.id_ptrframe);
        // Without a frame nothing else is wired, and canPullToRefresh then returns false.
        if (ptrFrame == null) return;
        PtrStyleHelper.applyStyle(getActivity(), ptrFrame);
        // The default createHeader returns null, so no header view or UI handler is added here
        // unless a subclass overrides it.
        BasePtrUIHandler header = createHeader();
        if (header != null) {
            ptrFrame.setHeaderView(header);
            ptrFrame.addPtrUIHandler(header);
        }
        // 水平方向拖动时不触发下拉刷新
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Checked again because pullToRefreshEnabled can change after the frame was set
                // up; this path asks for loading UI (second argument true).
                if (canPullToRefresh()) {
                    onDataRequest(false, true); // 下拉刷新
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When pull to refresh is disabled the gesture is refused outright; otherwise the
                // library's check decides whether the content is at its top.
                return canPullToRefresh() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach starts fresh paging state: page 1, empty update time, not loading, more data
        // possible, 10 items per page.
        refreshData = new BaseRefreshData();
        refreshData.setCurrentPage(1);
        refreshData.setLastUpdateTime("");
        refreshData.setLoading(false);
        refreshData.setNoMoreData(false); // 是否没有更多数据
        refreshData.setPageNum(DEFAULT_PAGE_SIZE);
    }

    @Override
    protected void onLazyReset() {
        super.onLazyReset();
        getExtras().putParcelable("refreshData", getRefreshData());
    }


    @Override
    protected void restoreState(Bundle extras) {
        super.restoreState(extras);
        // Replaces the state from onAttach with whatever onLazyReset stored under the same key.
        refreshData = extras.getParcelable("refreshData");
    }

    @Override
    protected final void loadData() {
        if (autoRefreshOnStart && canPullToRefresh()) {
            autoRefresh();
        } else {
            onDataRequest(false, false);
        }
    }

    @Override
    public void autoRefresh() {
        if (ptrFrame != null) {
            // Down time and event time are both now; the cancel event has position 0,0 and no meta
            // state.
            long time = SystemClock.uptimeMillis();
            {
                // The frame is enabled before the event is dispatched and before autoRefresh runs.
                ptrFrame.setEnabled(true);
                // 发送 ACTION_CANCEL 事件，结束当前触摸
                MotionEvent ev = MotionEvent.obtain(time, time, TOUCH_CANCEL_ACTION, 0.0F, 0.0F, 0);
                ptrFrame.dispatchTouchEvent(ev);
            }
            ptrFrame.autoRefresh();
        }
    }

    @Override
    public void loadMore() {
        // The next-page request starts 1000 ms later, with no loading UI.
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                onDataRequest(true, false);
            }
        }, 1000);
    }

    @Override
    public void reload() {
        loadData();
    }

    /**
     * 下拉刷新和列表设置好之后调用，子类可重写
     */
    protected void onViewsReady() {
    }

    /**
     * 刷新数据的操作，子类重写实现数据请求
     *
     * @param loadMore 是否加载更多 true:loadMore false:Refresh
     */
    protected void onDataRequest(final boolean loadMore, final boolean showLoadingUI) {
    }


    /**
     * 绑定列表的ItemClick时调用
     */
    public void onItemClick2(View view, int position) {
    }

    /**
     * Decides between the empty-page path and the content path in showResult and showError.
     */
    protected abstract int getItemCount2();

    protected abstract Type getDataType();

    @Override
    public void showList(List list, boolean loadMore) {
        // A null list becomes an empty one, so addData and replaceData always receive a list.
        if (list == null) {
            list = new ArrayList(); // 避免空指针
        }
        if (loadMore) {
            addData(list);
        } else {
            replaceData(list);
        }
    }

    @Override
    public void showResult(LoadingStatus result, boolean hasMore, LoadMode loadMode) {
        // With an empty list, the loading view shows the empty page for the status. With items,
        // the footer changes only when load more is enabled, using one state for more data and
        // another for the end.
        if (getItemCount2() == 0) {
            setLoadingStatus(result);
        } else {
            showContentView();

            if (isLoadMoreEnabled()) {
                if (hasMore) {
                    refreshController.setState(FooterStateController.STATE_MORE, loadMode);
                } else {
                    refreshController.setState(FooterStateController.STATE_NO_MORE, loadMode);
                }
            }
        }
    }

    @Override
    public void showResult(LoadingStatus result, boolean hasMore) {
        // The two-argument form always uses LoadMode.DEFAULT.
        showResult(result, hasMore, LoadMode.DEFAULT);
    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        // Reports the fragment's current loadingType as the status.
        showResult(loadingType, hasMore, LoadMode.DEFAULT);
    }

    @Override
    public void showError(LoadFailure networkStatus) {
        // Same split as showResult: an empty list shows the failure page, otherwise it goes to
        // onError, which does nothing unless overridden.
        if (getItemCount2() == 0) {
            setRefreshListener(networkStatus);
        } else {
            onError(networkStatus);
        }
    }

    protected void onError(LoadFailure loading) {
    }

    @Override
    public void setLoadMoreState(boolean hasMore) {
        if (hasMore) {
            // Uses the setState overload without a LoadMode, unlike setLoadMoreStateWithMode.
            refreshController.setState(FooterStateController.STATE_MORE);
        } else {
            refreshController.setState(FooterStateController.STATE_NO_MORE);
        }
    }

    @Override
    public void setLoadMoreStateWithMode(boolean hasMore, LoadMode loadMode) {
        if (hasMore) {
            refreshController.setState(FooterStateController.STATE_MORE, loadMode);
        } else {
            refreshController.setState(FooterStateController.STATE_NO_MORE, loadMode);
        }
    }

    @Override
    public void showEndFooter() {
        refreshController.setState(FooterStateController.STATE_END);
    }

    public boolean canPullToRefresh() {
        // True only when the flag is set and the layout supplied a frame.
        return pullToRefreshEnabled && ptrFrame != null;
    }

    protected void finishRefreshing() {
        if (ptrFrame != null) {
            // The refresh is completed first; then the same synthetic cancel as in autoRefresh is
            // sent.
            ptrFrame.refreshComplete();
            long time = SystemClock.uptimeMillis();
            {
                // 发送 ACTION_CANCEL 事件，结束当前触摸
                MotionEvent ev = MotionEvent.obtain(time, time, TOUCH_CANCEL_ACTION, 0.0F, 0.0F, 0);
                ptrFrame.dispatchTouchEvent(ev);
            }
        }
    }

    @Override
    public BaseRefreshData getRefreshData() {
        return refreshData;
    }

    protected abstract void addData(List list);

    protected abstract void replaceData(List list);

    public void setLoadMode(LoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        this.pullToRefreshEnabled = pullToRefreshEnabled;
    }

    protected BasePtrUIHandler createHeader() {
        return null;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setAutoRefreshOnStart(boolean autoRefreshOnStart) {
        this.autoRefreshOnStart = autoRefreshOnStart;
    }

    /**
     * 解析数据
     *
     * @param response
     * @return
     */
    protected List<? extends BaseData> parseData(Object response) {
        return null;
    }

    /**
     * 请求数据：通过loadList获取列表后交给onDataLoaded处理
     *
     * @param loadMore true:加载更多 false:下拉刷新
     */
    protected void requestData(final boolean loadMore) {
        // With the default loadList this passes null, which showList turns into an empty list and
        // hasData reports as no data.
        List data = loadList(loadMore);
        onDataLoaded(data, loadMore);
    }

    /**
     * 页数管理
     *
     * @param loadMore
     */
    protected final void updatePage(boolean loadMore) {
        // Runs after the data has been shown, so the page number moves only once a page has
        // arrived; a refresh always returns to page 1.
        if (loadMore) {
            getRefreshData().addPage();
        } else {
            getRefreshData().setCurrentPage(1);
        }
    }

    /**
     * 数据回调后，让子类有选择的修改操作UI方式;
     * 默认的处理是延迟500ms，刷新列表，然后提交finishRefreshing()<br/>
     * 子类可重写，去除500ms延时
     *
     * @param data
     * @param loadMore
     */
    protected void onDataLoaded(final List<? extends BaseData> data, final boolean loadMore) {
        // Example refresh with 3 items: replaceData, page set to 1, then 500 ms later
        // showResult(loadingType, true, loadMode) shows the content and, if load more is enabled,
        // STATE_MORE; 100 ms after that finishRefreshing runs. Example load more with an empty
        // list: nothing is appended, the page still advances, the footer shows STATE_NO_MORE and
        // noMoreData becomes true.
        showList(data, loadMore);
        updatePage(loadMore);
        if (loadMore) {
            // forceNoPage ends paging even when this page brought items.
            if ((!getRefreshData().isForceNoPage()) && hasData(data)) {
                setLoadMoreStateWithMode(true, loadMode);
            } else {
                setLoadMoreStateWithMode(false, loadMode);
                getRefreshData().setNoMoreData(true);
            }
        } else {
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    showResult(loadingType, hasData(data), loadMode);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishRefreshing();
                        }
                    }, 100);
                }
            }, 500);
        }
    }

    /**
     * 结束刷新，并根据是否有数据更新底部状态或显示错误
     */
    protected void finishLoading(boolean loadMore, boolean hasData) {
        // A refresh with data ends with STATE_END in the footer; a refresh without data goes to
        // showError with the fragment's networkStatus. A load more only finishes the frame and
        // clears the loading flag.
        finishRefreshing();
        if (hasData) {
            if (!loadMore) {
                showEndFooter();
            }
        } else {
            if (!loadMore) {
                showError(networkStatus);
            }
        }
        getRefreshData().setLoading(false);
    }

    /**
     * Separate from refreshData's loading flag; this class only stores it.
     */
    private boolean loading2;

    public void setLoading2(boolean loading2) {
        this.loading2 = loading2;
    }

    public boolean isLoading2() {
        return loading2;
    }

    /**
     * 判断list是否为空，子类可重写改变判断方法
     *
     * @param list
     * @return true: list有数据<br/>
     * false:list没有数据
     */
    protected boolean hasData(List list) {
        // False for null or for a list of size 0, true for one or more items; the size <= 0 test
        // is the same as an emptiness check.
        return !(list == null || list.size() <= 0);
    }

    /**
     * 加载列表数据，默认返回null
     */
    public List loadList(boolean loadMore) {
        return null;
    }

    public void setEmptyViewEnabled(boolean emptyViewEnabled) {
        this.emptyViewEnabled = emptyViewEnabled;
    }

    public boolean isEmptyViewEnabled() {
        return emptyViewEnabled;
    }


    /**
     * Used by both synthetic cancel events in autoRefresh and finishRefreshing.
     */
    public  static final int TOUCH_CANCEL_ACTION = 3; // 等同于 MotionEvent.ACTION_CANCEL

}
