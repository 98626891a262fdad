/*
 * Sets up the base loading view with the pull-to-refresh header drawable as its loading image.
 */
package com.zalderio.basebusiness.widget;

import android.content.Context;

import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.zalderio.basebusiness.R;

/**
 * 业务页面的加载视图：加载中显示与下拉刷新头相同的逐帧动画
 */
public class LoadingLayout extends ALoadingView {

    public LoadingLayout(Context context) {
        super(context);
        setLoadingImage(R.drawable.pulltorefresh_header);
    }
}
