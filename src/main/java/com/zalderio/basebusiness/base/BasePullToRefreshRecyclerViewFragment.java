/*
 * Runs a paged list screen inside a collapsing app bar. findViews lets pull-to-refresh start only
 * while the bar is fully expanded. onDataRequest builds a request from getRefreshData() and
 * getParams() and sends it through HttpService. The callback from createResponseCallback ends in
 * onDataLoaded or onError, then finishLoading. The loadMore flag travels from the request into the
 * callback: it picks the page number and whether the full loading view is shown. Page start and
 * end are reported to MobclickAgent on resume and pause.
 */
package com.zalderio.basebusiness.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;

import com.common.basecomponent.entity.BaseData;
import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.PullToRefreshRecycleFragmentEx;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.widget.BasePtrUIHandler;
import com.zalderio.basebusiness.R;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.widget.CustomPtrHeader;
import com.zalderio.basebusiness.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 业务分页列表页面：按 getRefreshData() 的 path 请求分页数据（pageSize、currentPage 加 getParams()），
 * 数据类型由 getDataType() 给出。布局带折叠标题栏，标题栏完全展开时才允许下拉刷新
 */
public abstract class BasePullToRefreshRecyclerViewFragment extends PullToRefreshRecycleFragmentEx {

    /**
     * Null when the layout has no app_bar_layout view; the refresh gating in findViews is then
     * skipped.
     */
    private AppBarLayout appBarLayout;
    /**
     * Null when the layout has no collapsing_toolbar_layout view, which makes setCollapsingTitle
     * do nothing.
     */
    private CollapsingToolbarLayout collapsingToolbar;
    protected View headerView;

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        if (getToolBar() != null) {
            getToolBar().setBackVisible(true);
        }
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        if (appBarLayout != null) {
            // The offset is 0 only when the bar is fully expanded. In any other position ptrFrame
            // is disabled, so a downward drag scrolls the app bar back open instead of starting a
            // refresh.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset == 0) {
                        //展开状态
                        ptrFrame.setEnabled(true);
                    } else {
                        //折叠
                        ptrFrame.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Both the collapsed and the expanded title get the same common text color, so the title does
     * not change color while the bar collapses.
     */
    public void setCollapsingTitle(String title) {
        if (collapsingToolbar != null) {
            collapsingToolbar.setTitle(title);
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.common_text_color));
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.common_text_color));
        }
    }

    @Override
    protected ALoadingView createLoadingView() {
        return new LoadingLayout(context);
    }

    @Override
    protected BasePtrUIHandler createHeader() {
        return new CustomPtrHeader(context);
    }

    @Override
    protected void onDataRequest(boolean loadMore, boolean includeCache) {
        // With the empty view enabled, no paged request is built here; refreshing is ended first
        // and the work passes to requestData.
        if (isEmptyViewEnabled()) {
            finishRefreshing();
            requestData(loadMore);
        } else {
            // A refresh always restarts at page 1, and load-more asks for the page after the
            // stored one. For example, currentPage 3 requests 4.
            int currentPage = loadMore ? getRefreshData().getCurrentPage() + 1 : 1;
            // The body holds pageSize and currentPage first, then the getParams() entries. Because
            // the builder keeps one value per key, a parameter named pageSize or currentPage
            // overrides the paging values. A null map from getParams() adds nothing.
            CommonHttpRequest request = new CommonHttpRequest.Builder()
                    .fullUrl("" + getRefreshData().getPath())
                    .addbody("pageSize", "" + getRefreshData().getPageNum())
                    .addbody("currentPage", "" + currentPage)
                    .addBodyMap(getParams())
                    .build();
            // The same loadMore value goes into the callback, so the reply is applied as either a
            // refresh or an appended page.
            OnResponseCallback callback = createResponseCallback(loadMore);
            HttpService.request(getActivity(), request, callback);
        }
    }

    /**
     * Uses the same network-versus-server mapping as the callbacks' onFinish, but calls showError
     * instead of onError.
     */
    protected void showErrorState(ResponseStatus status) {
        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
            showError(LoadFailure.NETWORD_UNAVAILABLE);
        } else {
            showError(LoadFailure.SERVER_ERROR);
        }
    }

    /**
     * isLoading2() picks the reply shape. In the first callback the reply is a single BaseData
     * that parseData turns into a list. In the second the reply is already the list. In both,
     * onStart marks getRefreshData() as loading and shows the full loading view only for a
     * refresh, so a page being appended leaves the current list on screen.
     */
    public OnResponseCallback createResponseCallback(final boolean loadMore) {
        return isLoading2() ?
                new OnResponseCallback(getDataType()) {

                    @Override
                    public void onSuccess(Object data) {
                        handleData((BaseData) data);
                    }

                    @Override
                    public void onStart() {
                        BasePullToRefreshRecyclerViewFragment.this.getRefreshData().setLoading(true);
                        if (!loadMore) {
                            BasePullToRefreshRecyclerViewFragment.this.showLoadingView();
                        }
                    }

                    public void handleData(BaseData data) {
                        List list = BasePullToRefreshRecyclerViewFragment.this.parseData(data);
                        BasePullToRefreshRecyclerViewFragment.this.onDataLoaded(list, loadMore);
                    }

                    @Override
                    public void onFinish(boolean success, ResponseStatus status) {
                        if (!success) {
                            if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                                BasePullToRefreshRecyclerViewFragment.this.onError(LoadFailure.NETWORD_UNAVAILABLE);
                            } else {
                                BasePullToRefreshRecyclerViewFragment.this.onError(LoadFailure.SERVER_ERROR);
                            }
                        }
                        // finishLoading runs on success and on failure alike, after any onError
                        // call.
                        BasePullToRefreshRecyclerViewFragment.this.finishLoading(loadMore, success);
                    }
                } :

                new OnResponseCallback(getDataType()) {

                    @Override
                    public void onSuccess(Object data) {
                        handleList((List) data);
                    }

                    @Override
                    public void onStart() {
                        BasePullToRefreshRecyclerViewFragment.this.getRefreshData().setLoading(true);
                        if (!loadMore) {
                            BasePullToRefreshRecyclerViewFragment.this.showLoadingView();
                        }
                    }

                    public void handleList(List<BaseData> list) {
                        BasePullToRefreshRecyclerViewFragment.this.onDataLoaded(list, loadMore);
                    }

                    @Override
                    public void onFinish(boolean success, ResponseStatus status) {
                        if (!success) {
                            if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                                BasePullToRefreshRecyclerViewFragment.this.onError(LoadFailure.NETWORD_UNAVAILABLE);
                            } else {
                                BasePullToRefreshRecyclerViewFragment.this.onError(LoadFailure.SERVER_ERROR);
                            }
                        }
                        BasePullToRefreshRecyclerViewFragment.this.finishLoading(loadMore, success);
                    }
                };
    }

    @Override
    protected int getLayoutResId() {
        // This layout has to provide the app_bar_layout and collapsing_toolbar_layout ids that
        // findViews looks up.
        return R.layout.fragment_single_refresh_list2;
    }

    @Override
    public HashMap getParams() {
        // Null here means no extra body fields; addBodyMap skips a null map.
        return null;
    }

    @Override
    protected Type getDataType() {
        // Null here; the value goes into each OnResponseCallback constructor, so a subclass
        // supplies the real reply type.
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime subclass's simple name, so each concrete screen is reported under its
        // own name, and onPause ends it with the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


}
