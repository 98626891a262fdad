/*
 * Paging list on PullToRefreshListViewFragmentEx with the business loading view and pull header.
 * onDataRequest turns a refresh or load-more into one HTTP call. Its callback drives the loading
 * flag, the loading view, error pages and finishLoading. Subclasses supply the path and page size
 * through getRefreshData, extra fields through getParams and the element type through getDataType.
 */
package com.zalderio.basebusiness.base;

import com.common.basecomponent.entity.BaseData;
import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.PullToRefreshListViewFragmentEx;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.widget.BasePtrUIHandler;
import com.umeng.analytics.MobclickAgent;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.widget.CustomPtrHeader;
import com.zalderio.basebusiness.widget.LoadingLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 业务分页列表页面（ListView）：按 getRefreshData() 的 path 请求分页数据（pageSize、currentPage 加 getParams()），
 * 返回的列表类型由 getDataType() 给出
 */
public abstract class BasePullToRefreshListViewFragment extends PullToRefreshListViewFragmentEx {

    @Override
    protected ALoadingView createLoadingView() {
        return new LoadingLayout(context);
    }

    @Override
    protected BasePtrUIHandler createHeader() {
        return new CustomPtrHeader(context);
    }

    @Override
    protected void onDataRequest(final boolean loadMore, boolean showLoadingUI) {
        // A refresh asks for page 1. Load-more asks for the next page, for example page 4 after
        // page 3.
        int currentPage = loadMore ? getRefreshData().getCurrentPage() + 1 : 1;
        // Page size and number go as strings, and getParams entries are added to every page
        // request.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .fullUrl("" + getRefreshData().getPath())
                .addbody("pageSize", "" + getRefreshData().getPageNum())
                .addbody("currentPage", "" + currentPage)
                .addBodyMap(getParams())
                .build();
        // The raw callback takes getDataType, which decides how the reply is parsed.
        HttpService.request(getActivity(), request, new OnResponseCallback(getDataType()) {

            @Override
            public void onStart() {
                // The loading flag goes up before the reply arrives. The full loading view appears
                // only for a refresh, so a load-more keeps the list visible.
                getRefreshData().setLoading(true);
                if (!loadMore) {
                    showLoadingView();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast that holds only if getDataType describes a list of BaseData.
                onDataLoaded((List<? extends BaseData>) data, loadMore);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // NETWORK_ERROR maps to the network page and anything else to the server page.
                // finishLoading runs for both outcomes, so the loading state is closed either way.
                if (!success) {
                    onError(status.getErrorType() == ErrorType.NETWORK_ERROR ? LoadFailure.NETWORD_UNAVAILABLE : LoadFailure.SERVER_ERROR);
                }
                finishLoading(loadMore, success);
            }
        });
    }

    /**
     * Same error mapping as onFinish, through showError, for use outside onDataRequest.
     */
    protected void showErrorState(ResponseStatus status) {
        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
            showError(LoadFailure.NETWORD_UNAVAILABLE);
        } else {
            showError(LoadFailure.SERVER_ERROR);
        }
    }

    @Override
    public HashMap getParams() {
        // null means no extra body fields beyond page size and number.
        return null;
    }

    @Override
    protected Type getDataType() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible stretch counts as
        // one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
