/*
 * Contract for a page's loading overlay and a separate loading dialog. The overlay methods match
 * those of ALoadingView, where setRefreshListener shows the failure page and setLoadingStatus
 * shows the empty page.
 */
package com.common.basecomponent.fragment.refresh;

import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * 加载视图（加载中、空页面、失败页面）和加载对话框的控制接口
 */
public interface LoadingController {

    /**
     * 空页面或失败页面被点击时回调，通常用来重新加载
     */
    void setLoadingActionListener(View.OnClickListener onClickListener);

    void showLoadingView();

    void showContentView();

    void setLoadingImage(@DrawableRes int resId);

    /**
     * 显示加载失败页面
     */
    void setRefreshListener(LoadFailure loadFailure);

    /**
     * 显示空页面
     */
    void setLoadingStatus(LoadingStatus status);

    void showLoadingDialog(String message);

    void hideLoadingDialog();

    boolean isLoadingVisible();
}
