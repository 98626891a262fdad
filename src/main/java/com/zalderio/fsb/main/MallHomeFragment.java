/*
 * Builds the mall home list. A first load or pull refresh fetches the fence list, drops null or
 * non-mall fences, numbers the rest by position and starts one request per fence chosen by its
 * type. Banner, group and ordinary component fences each add one section to flowItems, while the
 * news-flow fence fills componentList, the paged grid content. Each first-load request ends in
 * onLoadFinished, which counts completions against fenceCount; on the last one it sorts the
 * sections, builds the header from them and hands componentList to the adapter. Load more only
 * requests the next page of the stored todayFence and updates the adapter directly.
 */
package com.zalderio.fsb.main;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.api.FenceApi;
import com.zalderio.basebusiness.api.GoodsApi;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.SearchDetaultWord;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.mall.ContactActivity;
import com.zalderio.fsb.mall.MallFlowSortableData;
import com.zalderio.fsb.mall.MallHomeFlowAdapter;
import com.zalderio.fsb.mall.MallHomeHeader;
import com.zalderio.fsb.mall.MallItemClickListener;
import com.zalderio.fsb.search.SearchActivity;
import com.zalderio.fsb.widget.StasticScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 商城首页数据列表
 */
public class MallHomeFragment extends BasePullToRefreshRecyclerViewFragment {

    /**
     * The three bound views are package-visible so MallHomeFragment_ViewBinding can assign them
     * directly and null them again on unbind.
     */
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_refresh_notify)
    TextView tvRefreshNotify;
    @BindView(R.id.ll_top_notify)
    LinearLayout llTopNotify;

    /**
     * Rebuilt from flowItems each time a full load completes.
     */
    MallHomeHeader header;
    /**
     * Inflated once and reused across reloads.
     */
    View todayHeaderView;
    ValueAnimator animator;
    /**
     * One section per fence that returned at least one item; callbacks add sections in arrival
     * order, so the list is sorted by fence sort before the header uses it.
     */
    private ArrayList<MallFlowSortableData> flowItems = new ArrayList<>();
    /**
     * Items of the news-flow fence gathered across pages; these become the adapter's items.
     */
    private List<ComponentModel> componentList = new ArrayList<>();
    /**
     * fenceCount is the number of fences kept after filtering, and finishedCount counts first-load
     * callbacks; the load is complete when they are equal.
     */
    int fenceCount;
    int finishedCount;
    /**
     * Set during dispatch and reused by load more; stays null when no news-flow fence is present.
     */
    private FenceData todayFence;
    /**
     * Click listener shared by the header and the list adapter.
     */
    MallItemClickListener flowAdapter;

    /**
     * Stores the position under POSITION_KEY in the arguments.
     */
    public static MallHomeFragment newInstance(int position) {
        MallHomeFragment fragment = new MallHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The click listener is built here, before the list adapter is created from it.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        // Casts context to CommonBaseActivity, so the host must be of that type or a
        // ClassCastException is thrown; the default click handling runs first, then a tracking
        // event built from the clicked component.
        flowAdapter = new MallItemClickListener((CommonBaseActivity) context) {
            @Override
            public void onItemClick(ComponentModel component, View view, int position) {
                super.onItemClick(component, view, position);
                StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildComponentParams(component));
            }
        };
    }

    @OnClick(R.id.rl_search)
    public void searchBarClick(View view) {
        StatisticsHelper.trackEvent(context, "");
        Bundle bundle = new Bundle();
        // Opens search in mall mode.
        bundle.putInt(SearchActivity.SEARCH_TYPE_KEY, SearchActivity.TYPE_MALL);
        launchActivityWithExtras(SearchActivity.class, bundle);
    }

    @Override
    protected void initData(View view) {
        // The hint stays empty until onLazyVisible gets a default keyword.
        tvSearch.setHint("");

        // Sends a tracking event when the list starts scrolling.
        recyclerView.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildFenceParams("", ""));
            }
        });
    }

    @OnClick({R.id.iv_cart})
    public void cartClick(View view) {
        JumpRouter.openCart(context);
        StatisticsHelper.trackEvent(context, "");
    }

    @OnClick({R.id.iv_contact})
    public void contactClick(View view) {
        launchActivity(ContactActivity.class);
        StatisticsHelper.trackEvent(context, "");
    }

    /**
     * Load more pages the "today" list; the first load and a pull reload every fence.
     */
    @Override
    protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
        if (loadMore) {
            // If todayFence is null, loadFenceComponents returns without sending a request.
            loadFenceComponents(todayFence, true, true);
        } else {
            loadFenceData(showLoadingUI, false);
        }
    }

    /**
     * 加载频道
     */
    public void loadFenceData(final boolean refresh, final boolean loadMore) {
        GoodsApi.getFence(context, new OnResponseCallback<List<FenceData>>() {
            @Override
            public void onSuccess(List<FenceData> fenceList) {
                // State is cleared only once the new fence list arrives, so a failed refresh keeps
                // the old items, which onFinish below relies on.
                resetData();

                removeInvalidFences(fenceList);

                // With no valid fences no request starts and onLoadFinished never runs, so
                // refreshing is ended here.
                if (fenceList.size() == 0) {
                    finishRefreshing();
                    setLoadingStatus(LoadingStatus.COMMON);
                } else {
                    StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildFenceParams(fenceList.get(0)));
                    // Set before dispatch so that callbacks, which arrive later, can compare
                    // against it.
                    fenceCount = fenceList.size();
                    dispatchFences(fenceList, loadMore);
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // Only a failed fence-list request is handled here; successful data arrives
                // through the per-fence requests.
                if (!success) {
                    if (loadMore) {
                        setLoadMoreState(true);
                    } else {
                        finishRefreshing();
                    }

                    // With nothing loaded before, the full error state is shown; otherwise the old
                    // content stays and only a top notice appears.
                    if (componentList.size() <= 0 && flowItems.size() <= 0) {
                        showErrorState(status);
                    } else {
                        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                            showTopNotify("没有网络连接，请稍后再试");
                        } else {
                            showTopNotify("");
                        }
                    }
                }
            }
        });
    }

    public void dispatchFences(List<FenceData> fenceDataList, boolean loadMore) {
        FenceData fenceData;
        for (int i = 0; i < fenceDataList.size(); i++) {
            fenceData = fenceDataList.get(i);
            // Records the fence's position in the response, used later to restore that order in
            // flowItems.
            fenceData.setSort(i);
            switch (fenceData.getFenceType()) {
                case FenceData.TYPE_BANNER:
                    //9=滚动图片
                    loadBannerFence(fenceData, loadMore);
                    break;
                // If several fences have this type, todayFence ends up as the last of them, while
                // each one still loads into componentList.
                case FenceData.TYPE_NEWS_FLOW: {
                    //13=今日组件列表
                    todayFence = fenceData;
                    loadFenceComponents(fenceData, loadMore, true);
                }
                break;
                case FenceData.TYPE_SUBJECT:
                case FenceData.TYPE_MALL_LIMIT_BUY:
                case FenceData.TYPE_MALL_SUBJECT_GOODS:
                case FenceData.TYPE_MALL_SUBJECT_SHOP:
                    //15,17，20，21=频道组件数据
                    loadFenceComponents(fenceData, loadMore, false);
                    break;
                case FenceData.TYPE_MALL_GUIDE_CATEGORY:
                case FenceData.TYPE_MALL_SUBJECT_GROUP:
                    //16,18=频道组
                    loadFenceGroup(fenceData, loadMore);
                    break;
                // Other types start no request.
                default:
                    break;
            }
        }
    }

    /**
     * 延迟显示顶部提示，随后自动隐藏
     */
    private void showTopNotify(final String notify) {
        // The notice appears after 1000 ms and hides 2000 ms later.
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                llTopNotify.setVisibility(View.VISIBLE);
                tvRefreshNotify.setText(notify);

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
     * 频道组
     */
    private void loadFenceGroup(final FenceData fenceData, final boolean loadMore) {
        // The child fences of a group become one section; an empty child list adds nothing but
        // still counts as finished.
        FenceApi.getChildFences(context, fenceData.getFenceId(), new OnResponseCallback<List<FenceData>>() {
            @Override
            public void onSuccess(List<FenceData> t_) {
                if (t_.size() > 0) {
                    flowItems.add(new MallFlowSortableData(fenceData, (ArrayList) t_));
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onLoadFinished(success, status, loadMore);
            }
        });
    }


    /**
     * 加载数据列表
     */
    private void loadFenceComponents(final FenceData fenceData, final boolean loadMore, final boolean isTodayFence) {
        if (fenceData == null) {
            return;
        }
        // Other fences always load page 1 with 10 items; the today fence takes its page size from
        // the refresh data and, on load more, the next page, e.g. current page 2 gives page 3.
        int pageSize = 10;
        int _page = 1;
        if (isTodayFence) {
            int nextPage = getRefreshData().getCurrentPage() + 1;
            pageSize = getRefreshData().getPageNum();

            if (loadMore) {
                _page = nextPage;
            }
        }

        final int page = _page;
        GoodsApi.getContentListByFence(context, fenceData.getFenceId(), page, pageSize, "", "", new OnResponseCallback<List<ComponentModel>>() {
            @Override
            public void onSuccess(List<ComponentModel> t_) {
                // Each item keeps the fence it came from.
                for (ComponentModel model : t_) {
                    model.setFenceData(fenceData);
                }

                if (isTodayFence) {
                    componentList.addAll(t_);
                    updatePage(loadMore);

                    // On load more the adapter is updated here, because onLoadFinished returns
                    // early for load more; a first load leaves the adapter update to
                    // onLoadFinished.
                    if (loadMore) {
                        getRecycleAdapter().replaceItems(componentList);
                        getRecycleAdapter().notifyDataSetChanged();
                        setLoadMoreState(hasData(t_));
                    } else {
                        setLoadMoreState(hasData(t_));
                    }
                } else {
                    // Empty results are skipped so the header gets no empty sections.
                    if (t_.size() > 0) {
                        flowItems.add(new MallFlowSortableData(fenceData, (ArrayList) t_));
                    }
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onLoadFinished(success, status, loadMore);
            }
        });
    }

    /**
     * 加载广告图
     */
    private void loadBannerFence(final FenceData fenceData, final boolean loadMore) {
        // The fence id is turned into a String for this call.
        GoodsApi.getBannerByFence(context, fenceData.getFenceId() + "", new OnResponseCallback<List<BannerModel>>() {
            @Override
            public void onSuccess(List<BannerModel> t_) {
                if (t_.size() > 0) {
                    for (ComponentModel model : t_) {
                        model.setFenceData(fenceData);
                    }

                    // The double cast through a raw ArrayList stores the BannerModel list as a
                    // ComponentModel list; the loop above relies on BannerModel being a
                    // ComponentModel.
                    flowItems.add(new MallFlowSortableData(fenceData, (ArrayList<ComponentModel>) ((ArrayList) t_)));
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onLoadFinished(success, status, loadMore);
            }
        });
    }

    /**
     * 加载完成
     * <p/>
     * 判断是否数据全部加载完成
     */
    private void onLoadFinished(boolean success, ResponseStatus status, boolean loadMore) {
        // Load-more callbacks are not counted toward finishedCount; a failure only resets the
        // load-more state.
        if (loadMore) {
            if (!success) {
                setLoadMoreState(true);
            }
            return;
        }

        // With 4 fences, for example, the header and list are built on the 4th callback, whichever
        // request ends last.
        finishedCount++;
        if (finishedCount == fenceCount) { //全部完成了
            finishRefreshing();

            // With no today fence and no items, load more is turned off.
            if (todayFence == null && componentList.size() == 0) {
                setLoadMoreEnabled(false);
            }

            // When nothing was loaded, the result of the last callback decides between the empty
            // state and the error state.
            if (componentList.size() == 0 && flowItems.size() == 0) {
                if (success) {
                    setLoadingStatus(LoadingStatus.COMMON);
                } else {
                    showErrorState(status);
                }
            } else {
                // Sort values are list indices, so the subtraction cannot overflow.
                Collections.sort(flowItems, new Comparator<MallFlowSortableData>() {
                    @Override
                    public int compare(MallFlowSortableData lhs, MallFlowSortableData rhs) {
                        return lhs.getFenceData().getSort() - rhs.getFenceData().getSort();
                    }
                });

                //构建头部频道，再显示今日组件
                header = new MallHomeHeader(context, this, flowItems, flowAdapter);
                header.bindItems();

                if (componentList != null && componentList.size() != 0) {
                    // The today header is added only when the grid has items.
                    if (todayHeaderView == null) {
                        todayHeaderView = layoutInflater.inflate(R.layout.layout_mall_item_header_today, null);
                    }
                    addHeader(todayHeaderView);
                }

                // Replaces the items even when the list is empty.
                getRecycleAdapter().replaceItems(componentList);
                getRecycleAdapter().notifyDataSetChanged();
                showContentView();
            }
        }
    }

    private void resetData() {
        flowItems.clear();
        componentList.clear();
        fenceCount = 0;
        componentList.clear();
        finishedCount = 0;
    }

    private void removeInvalidFences(List<FenceData> fenceList) {
        // Removing through the iterator avoids a ConcurrentModificationException and changes the
        // caller's list in place.
        Iterator<FenceData> fenceDataIterator = fenceList.iterator();
        while (fenceDataIterator.hasNext()) {
            FenceData fenceData = fenceDataIterator.next();
            if (fenceData == null || !FenceData.hasMallFenceType(fenceData.getFenceType())) {
                fenceDataIterator.remove();
            }
        }
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The local variable shadows the field; the adapter starts with no items and gets the
        // shared click listener.
        MallHomeFlowAdapter flowAdapter = new MallHomeFlowAdapter(context, null, this.flowAdapter);
        return flowAdapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two-column grid.
        return new GridLayoutManager(context, 2);
    }

    public void refreshList() {
        autoRefresh();
    }

    @Override
    public void onLazyVisible(boolean isDisplay, boolean isResume) {
        super.onLazyVisible(isDisplay, isResume);
        // Page start and end tracking follows visibility; the default search keyword is requested
        // each time the page is shown, and an empty keyword keeps the current hint.
        if (isDisplay) {
            StatisticsHelper.trackPageStart(context, "{\"page_id\":101,\"page_name\":\"频道页\"}", StatisticsHelper.buildFenceParams("", ""));
        } else {
            StatisticsHelper.trackPageEnd(context, "");
        }

        if (isDisplay) {
            SearchApi.getDefaultSearch(context, SearchActivity.TYPE_MALL, new OnResponseCallback<SearchDetaultWord>() {
                @Override
                public void onSuccess(SearchDetaultWord t_) {
                    if (!TextUtils.isEmpty(t_.getKeyword())) {
                        tvSearch.setHint(t_.getKeyword());
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mall_home;
    }
}
