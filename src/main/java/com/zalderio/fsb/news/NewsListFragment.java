/*
 * Loads and shows one news column as a refreshable, paged list with a header of sections above the
 * feed. A full load first fetches the column's fences, drops the unsupported ones and sends one
 * request per fence according to its type. The flow fence fills flowData, and every other type
 * adds one section to headerData. Each finished request is counted against expectedCount, and only
 * after the last one returns are the sections sorted into fence order, saved to extras and bound
 * to the header and adapter. A load-more only asks the flow fence for its next page and appends
 * those rows straight to the adapter.
 */
package com.zalderio.fsb.news;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.entity.BaseData;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.api.FenceApi;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.entity.NewsHeadlineModel;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.CollectionUtils;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.NewsPageFragment;
import com.zalderio.fsb.mall.MallFlowSortableData;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.squareup.otto.Subscribe;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NewsListFragment extends BaseNewsVideoFragment {
    ValueAnimator animator;
    /**
     * Rebuilt from headerData on every bindContent, and resumed or paused as the page becomes
     * visible or hidden.
     */
    NewsHeader header;
    /**
     * Set after the first data request, so the refresh statistic is skipped for the initial load
     * and sent for later full reloads.
     */
    boolean refreshed = false;
    /**
     * onMainEvent rebinds content only while this is true; bindContent clears it.
     */
    boolean restored;
    /**
     * Number of fences left after filtering in the current full load; for example, with 3 fences
     * the content is bound when receivedCount reaches 3.
     */
    int expectedCount;
    /**
     * Incremented once per finished fence request in a full load and reset by clearLoadedData.
     */
    int receivedCount;
    @BindView(R.id.tv_refresh_notify)
    TextView tvRefreshNotify;
    @BindView(R.id.ll_top_notify)
    LinearLayout llTopNotify;
    /**
     * Read from the arguments or from restored state; its component id keys every request, so it
     * must be set before any load.
     */
    private NewsColumnModel column;
    /**
     * One sortable section per non-flow fence whose request returned data, ordered by the fence's
     * sort index before display.
     */
    private ArrayList<MallFlowSortableData> headerData = new ArrayList<>();
    /**
     * Feed items shown as the rows of the recycler adapter; full loads rebuild it and load-more
     * appends to it.
     */
    private ArrayList<ComponentModel> flowData = new ArrayList<>();
    /**
     * Flow fence remembered for paging; while it is null, load-more sends no request, and a full
     * load without feed rows turns load-more off.
     */
    private FenceData fenceData;

    /**
     * User token captured at the first saveState; onLazyVisible compares it with the current
     * token.
     */
    private String token;

    /**
     * Packs the column and tab position into the arguments; the position is stored under
     * POSITION_KEY and compared in onMainEvent.
     */
    public static NewsListFragment newInstance(NewsColumnModel data, int pos) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("column", data);
        bundle.putInt(POSITION_KEY, pos);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The "column" argument must exist, because every request later dereferences column.
        column = getArguments().getParcelable("column");
        // Both gestures start enabled; onFenceLoadFinished turns load-more off when the column has
        // no flow fence and no feed rows.
        setPullToRefreshEnabled(true);
        setLoadMoreEnabled(true);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        //页面内容部分的滚动统计
        recyclerView.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context,
                        "{\"page_id\":101003,\"event_name\":\"\u9891\u9053\u9875\u5185\u5bb9\u6ed1\u52a8\",\"action_type\":\"\u6ed1\u52a8\"}",
                        StatisticsHelper.buildFenceParams(column.getComponentId(), ""));
            }
        });
    }

    @Override
    protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
        // A load-more asks the flow fence for its next page (isRefresh below). A pull
        // (showLoadingUI) reloads every fence with the current content left on screen.
        boolean isRefresh = loadMore;
        boolean isLoadMore = showLoadingUI;
        // Tracks a refresh event for full reloads only, and not for the very first request,
        // because refreshed is still false then.
        if (!isRefresh && refreshed) {
            StatisticsHelper.trackEvent(context,
                    "{\"event_id\":\"101001\",\"event_name\":\"\u5237\u65b0\u5185\u5bb9\",\"action_type\":\"\u624b\u6307\u6ed1\u52a8\"}",
                    StatisticsHelper.buildFenceParams(column.getComponentId(), ""));
        }
        refreshed = true;
        if (isRefresh) {
            // With no flow fence known there is no next page to ask for.
            if (headerData != null && fenceData != null) {
                loadComponents(fenceData, isRefresh, true);
            }
        } else {
            // Stops any playing video and resets the adapter's play state before the content is
            // replaced.
            JCVideoPlayer.releaseAllVideos();
            ((NewsItemAdapter) getRecycleAdapter()).resetPlayState();
            // A pull keeps the old content on screen under the refresh indicator; other full loads
            // show the loading view instead.
            if (!isLoadMore) {
                showLoadingView();
            }
            loadFenceData(isRefresh, isLoadMore);
        }
    }

    /**
     * Lists are cleared only when the fence request succeeds, so on failure the old content stays
     * and a short notice is shown instead of an error screen; the notice text depends on whether
     * the error is a network error.
     */
    public void loadFenceData(final boolean isRefresh, final boolean isLoadMore) {
        ComponentApi.getFenceByColumn(context, this, column.getComponentId(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFences((List<FenceData>) o);
            }

            public void handleFences(List<FenceData> data) {
                clearLoadedData();
                removeUnsupportedFences(data);
                // When no fence remains, no fence request will ever report back, so the status
                // must be set here.
                if (data.size() == 0) {
                    setLoadingStatus(LoadingStatus.COMMON);
                } else {
                    // Must be set before loadFences, since finished fence requests are counted
                    // against it.
                    expectedCount = data.size();
                    loadFences(data, isRefresh);
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    if (isLoadMore) {
                        finishRefreshing();
                    } else {
                        showContentView();
                    }
                    // Nothing loaded before and nothing now, so the full error state is shown.
                    if (flowData.size() <= 0 && headerData.size() <= 0) {
                        showErrorState(status);
                    } else {
                        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                            showTopNotify("没有网络连接，请稍后再试");
                        } else {
                            showTopNotify("数据获取失败，请稍后再试");
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the notice bar 1000 ms after the call and hides it 2000 ms after that, so it is
     * visible from about 1 s to 3 s.
     */
    private void showTopNotify(final String noticeText) {
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                llTopNotify.setVisibility(View.VISIBLE);
                tvRefreshNotify.setText(noticeText);
                postRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llTopNotify.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }, 1000);
    }

    /**
     * Resets both lists and both counters before a new full load, so receivedCount counts only
     * this round's fence requests.
     */
    private void clearLoadedData() {
        headerData.clear();
        flowData.clear();
        expectedCount = 0;
        flowData.clear();
        receivedCount = 0;
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException; null fences and types rejected by FenceData.hasNewsType are
     * dropped, which shrinks the caller's list.
     */
    private void removeUnsupportedFences(List<FenceData> data) {
        for (Iterator<FenceData> i = data.iterator(); i.hasNext(); ) {
            FenceData fence = i.next();
            if (fence == null || !FenceData.hasNewsType(fence.getFenceType())) {
                i.remove();
            }
        }
    }

    /**
     * Each fence's list index becomes its sort value, so sortHeaders restores this order whatever
     * order the responses arrive in; each branch shown ends with exactly one call to
     * onFenceLoadFinished.
     */
    public void loadFences(List<FenceData> data, boolean isRefresh) {
        for (int i = 0; i < data.size(); i++) {
            final FenceData fence = data.get(i);
            fence.setSort(i);
            switch (fence.getFenceType()) {
                case FenceData.TYPE_BANNER:
                    loadBanners(fence, isRefresh);
                    break;
                case FenceData.TYPE_NEWS_HEALTH:
                    addHealthFence(fence, isRefresh);
                    break;
                case FenceData.TYPE_NEWS_HEALTH_HEADLINE:
                    loadHeadlines(fence, isRefresh);
                    break;
                case FenceData.TYPE_NEWS_EXPERT:
                    // Expert fences load a single page that is shown as a header section and not
                    // in the feed.
                    loadComponents(fence, isRefresh, false);
                    break;
                case FenceData.TYPE_NEWS_FLOW:
                    // If several flow fences are present, the last one becomes the paging fence.
                    fenceData = fence;
                    loadComponents(fence, isRefresh, true);
                    break;
                case FenceData.TYPE_NEWS_CATEGORY:
                    loadSubFenceList(fence, isRefresh);
                    break;
            }
        }

    }

    /**
     * A logged-in user with stored info gets an overview request; otherwise a section with null
     * data is added, and completion is reported at once as a success so the count still reaches
     * expectedCount.
     */
    private void addHealthFence(final FenceData fence, final boolean isRefresh) {
        final UserInfoData data = UserPrefs.getUserInfo();
        if (UserPrefs.hasToken() && data != null) {
            HealthScalesApi.getOverview(context, data.getMemberId(), new OnResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleHealthScales((HealthScalesData) o);
                }

                public void handleHealthScales(HealthScalesData healthScalesData) {
                    // Added only when the request succeeds; a failed request is still counted
                    // through onFinish but adds no section.
                    headerData.add(new MallFlowSortableData(fence, healthScalesData));
                }

                @Override
                public void onFinish(boolean success, ResponseStatus status) {
                    onFenceLoadFinished(success, status, isRefresh);
                }
            });
        } else {
            headerData.add(new MallFlowSortableData(fence, (BaseData) null));
            onFenceLoadFinished(true, null, isRefresh);
        }

    }

    /**
     * Adds the child fences as one section, but only when the list is non-empty.
     */
    private void loadSubFenceList(final FenceData fence, final boolean isRefresh) {
        FenceApi.getChildFences(context, this, fence.getFenceId(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSubFences((List<FenceData>) o);
            }

            public void handleSubFences(List<FenceData> subFences) {
                if (!CollectionUtils.isEmpty(subFences)) {
                    headerData.add(new MallFlowSortableData(fence, (ArrayList<? extends BaseData>) subFences));
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onFenceLoadFinished(success, status, isRefresh);
            }
        });
    }

    /**
     * Adds the headlines as one section, but only when the list is non-empty.
     */
    private void loadHeadlines(final FenceData fence, final boolean isRefresh) {
        ComponentApi.getTopNews(context, this, 0, fence.getFenceId(), 1, new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleHeadlines((List<NewsHeadlineModel>) o);
            }

            public void handleHeadlines(List<NewsHeadlineModel> headlines) {
                if (!CollectionUtils.isEmpty(headlines)) {
                    headerData.add(new MallFlowSortableData(fence, (ArrayList<? extends BaseData>) headlines));
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onFenceLoadFinished(success, status, isRefresh);
            }
        });
    }

    /**
     * Non-flow fences fetch page 1 with 10 items; the flow fence uses the refresh data's page size
     * and asks for page 1 on a full load or currentPage + 1 on load-more, so with currentPage 2 it
     * requests page 3.
     */
    private void loadComponents(final FenceData fence, final boolean isRefresh, final boolean needFlow) {
        int page = 1;
        int size = 10;
        if (needFlow) {
            int currentPage = getRefreshData().getCurrentPage();
            size = getRefreshData().getPageNum();
            if (isRefresh) {
                page = currentPage;
                page += 1;
            }
        }

        ComponentApi.getComponentList(context, this, column.getComponentId(), fence.getFenceId(), page, size, new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleComponents((List<ComponentModel>) o);
            }

            public void handleComponents(List<ComponentModel> list) {
                for (ComponentModel componentModel : list) {
                    componentModel.setFenceData(fence);
                }
                if (!needFlow) {
                    if(!CollectionUtils.isEmpty(list)) {
                        headerData.add(new MallFlowSortableData(fence, (ArrayList<? extends BaseData>) list));
                    }
                } else {
                    // Adapter index of the first new row; with 20 rows and 10 new ones, rows 20 to
                    // 29 are inserted and row 19 is notified as changed.
                    int originPosition = flowData.size();
                    bindFenceToComponents(fence, list);
                    flowData.addAll(list);
                    updatePage(isRefresh);
                    setLoadMoreState(hasData(list));
                    // On a full load the adapter is not touched here; bindContent replaces all
                    // rows once every fence has reported back.
                    if (isRefresh) {
                        getRecycleAdapter().addItems(list);
                        getRecycleAdapter().notifyItemRangeInserted(originPosition, list.size());
                        if (originPosition > 0) {
                            getRecycleAdapter().notifyItemChanged(originPosition - 1);
                        }
                    }
                }

            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onFenceLoadFinished(success, status, isRefresh);
            }
        });
    }

    /**
     * Does nothing for a null fence or an empty list.
     */
    private void bindFenceToComponents(FenceData fence, List<ComponentModel> data) {
        if (fence == null || CollectionUtils.isEmpty(data)) {
            return;
        }
        for (ComponentModel component : data) {
            component.setFenceData(fence);
        }
    }

    /**
     * Banners are tagged with their fence like components and added as one section when non-empty.
     */
    private void loadBanners(final FenceData fence, final boolean isRefresh) {
        ComponentApi.getBannerByColumn(context, this, column.getComponentId(), fence.getFenceId(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleBanners((List<BannerModel>) o);
            }

            public void handleBanners(List<BannerModel> banners) {
                if (!CollectionUtils.isEmpty(banners)) {
                    for (ComponentModel componentModel : banners) {
                        componentModel.setFenceData(fence);
                    }
                    headerData.add(new MallFlowSortableData(fence, (ArrayList<? extends BaseData>) banners));
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onFenceLoadFinished(success, status, isRefresh);
            }
        });
    }

    /**
     * On load-more, a failure turns load-more back on so the user can try again. On a full load,
     * the empty-or-error decision uses only the success and status of the last request to finish:
     * with 4 fences where 3 fail and the last succeeds empty, the status becomes COMMON.
     */
    private void onFenceLoadFinished(boolean success, ResponseStatus status, boolean isRefresh) {
        if (isRefresh) {
            if (!success) {
                setLoadMoreState(true);
            }
        } else {
            receivedCount++;
            if (receivedCount == expectedCount) {
                finishRefreshing();
                showContentView();
                if (fenceData == null && flowData.size() == 0) {
                    // A column without a flow fence and without feed rows has no further page to
                    // request.
                    setLoadMoreEnabled(false);
                }
                if (flowData.size() == 0 && headerData.size() == 0) {
                    if (success) {
                        setLoadingStatus(LoadingStatus.COMMON);
                    } else {
                        showErrorState(status);
                    }
                } else {
                    sortHeaders();
                    saveState();
                    bindContent();
                }
            }
        }
    }

    /**
     * Sorts ascending by the sort index set in loadFences; those indices are small list positions,
     * so subtracting them cannot overflow.
     */
    private void sortHeaders() {
        Collections.sort(headerData, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                MallFlowSortableData arg1 = (MallFlowSortableData) o;
                MallFlowSortableData arg2 = (MallFlowSortableData) o2;
                return compareFlowData(arg1, arg2);
            }

            public int compareFlowData(MallFlowSortableData arg1, MallFlowSortableData arg2) {
                return arg1.getFenceData().getSort() - arg2.getFenceData().getSort();
            }
        });
    }

    /**
     * The token is captured at the first save. onLazyVisible compares it with the current
     * one to detect an account change.
     */
    protected void saveState() {
        // Uses the same keys that restoreState reads, so content can be rebuilt without any
        // request.
        getExtras().putParcelableArrayList("flowData", flowData);
        getExtras().putParcelableArrayList("headerData", headerData);
        getExtras().putParcelable("fenceData", fenceData);
        getExtras().putParcelable("columnData", column);
        if (token == null) {
            token = UserPrefs.getToken();
        }
        getExtras().putString("token", token);
    }

    /**
     * Builds a fresh NewsHeader from headerData with the same action listener as the adapter, then
     * replaces every adapter row with flowData.
     */
    private void bindContent() {
        restored = false;
        showContentView();
        header = new NewsHeader(context, this, headerData, actionListener);
        header.refresh();
        getRecycleAdapter().replaceItems(flowData);
        getRecycleAdapter().notifyDataSetChanged();
    }

    /**
     * Replaces the lists, fences, column and token with the saved copies and binds them at once; a
     * null bundle leaves everything as it is.
     */
    @Override
    protected void restoreState(Bundle inState) {
        if (inState != null) {
            flowData = inState.getParcelableArrayList("flowData");
            headerData = inState.getParcelableArrayList("headerData");
            fenceData = inState.getParcelable("fenceData");
            column = inState.getParcelable("columnData");
            token = inState.getString("token");
            restored = true;
            bindContent();
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventMessage msg) {
        super.onMainEvent(msg);
        if ("EVENT_FRAGMENT_SELECTED".equals(msg.getType())) {
            // Acts only when the selection event names NewsPageFragment and carries this
            // fragment's position as its second value.
            if (NewsPageFragment.class.getName().equals(msg.getData()) && position == (Integer) msg.getSecondData()) {
                if (restored) {
                    // Rebinds 500 ms after the tab is selected.
                    postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindContent();
                        }
                    }, 500);
                }
            }
        }
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // Stored in the inherited actionListener field so that bindContent can give the header the
        // same listener; the click statistic is tracked after the default click handling; the host
        // must be a CommonBaseActivity.
        actionListener = new NewsActionListener((CommonBaseActivity) context) {

            @Override
            public void onComponentClick(ComponentModel data) {
                super.onComponentClick(data);
                StatisticsHelper.trackEvent(NewsListFragment.this.context,
                        "{\"event_id\":101010,\"event_name\":\"\u680f\u4f4d\u5185\u5bb9\u70b9\u51fb\",\"action_type\":\"\u70b9\u51fb\"}",
                        StatisticsHelper.buildComponentParams(data));
            }
        };
        // Starts with no items; rows arrive through bindContent or load-more.
        return new NewsItemAdapter(context, null, actionListener);
    }

    @Override
    public void onLazyVisible(boolean isVisibleToUser, boolean firstTime) {
        super.onLazyVisible(isVisibleToUser, firstTime);
        if (isVisibleToUser) {
            // Page start and end statistics are sent only once the column is known.
            if (column != null)
                StatisticsHelper.trackPageStart(context, "{\"page_id\":101,\"page_name\":\"\u9891\u9053\u9875\"}"
                        , StatisticsHelper.buildFenceParams(column.getComponentId(), ""));
        } else {
            if (column != null)
                StatisticsHelper.trackPageEnd(context, "101");
        }
        if (isLazyLoaded()) {
            if (isVisibleToUser) {
                if (header != null) {
                    header.resume();
                }
                // Reloads only when a token was captured at some save and the current token
                // differs from it, for example after switching accounts; the token is updated
                // first so the reload does not trigger again.
                if (token != null && !TextUtils.equals(UserPrefs.getToken(), token)) {
                    token = UserPrefs.getToken();
                    reload();
                }
            } else {
                if (header != null) {
                    header.pause();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) {
            animator.cancel();
        }
    }

}
