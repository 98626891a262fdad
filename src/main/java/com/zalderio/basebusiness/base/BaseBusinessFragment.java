package com.zalderio.basebusiness.base;

import com.common.basecomponent.fragment.BaseFragment;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.umeng.analytics.MobclickAgent;
import com.zalderio.basebusiness.widget.LoadingLayout;

/**
 * 业务层Fragment基类：使用业务样式的加载视图，并统计页面访问
 */
public abstract class BaseBusinessFragment extends BaseFragment {

    @Override
    protected ALoadingView createLoadingView() {
        return new LoadingLayout(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
