/*
 * Base for business fragments. It supplies LoadingLayout as the loading view, maps request
 * failures to a failure page, and reports page start and end to Umeng analytics under the
 * subclass's simple name.
 */
package com.zalderio.basebusiness.base;

import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.BaseFragment;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.umeng.analytics.MobclickAgent;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.widget.LoadingLayout;

/**
 * 业务层Fragment基类：使用业务样式的加载视图，按请求结果显示失败页面，并统计页面访问
 */
public abstract class BaseBusinessFragment extends BaseFragment {

    @Override
    protected ALoadingView createLoadingView() {
        return new LoadingLayout(context);
    }

    /**
     * 请求失败时显示对应的失败页面：网络不可用或服务器出错
     */
    protected void showErrorState(ResponseStatus status) {
        // Only NETWORK_ERROR selects the network page. Every other error type shows the server
        // error page.
        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
            setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
        } else {
            setRefreshListener(LoadFailure.SERVER_ERROR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same name, so each visible stretch
        // counts as one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
