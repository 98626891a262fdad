/*
 * Web page screen on top of BaseWebViewActivity that only supplies this app's loading visuals: a
 * LoadingLayout as the in-page loading view and a LoadingDialog as the modal one.
 */
package com.zalderio.fsb.news.detail;

import android.app.Dialog;

import com.common.basecomponent.activity.BaseWebViewActivity;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.zalderio.basebusiness.widget.LoadingDialog;
import com.zalderio.basebusiness.widget.LoadingLayout;

/**
 * 显示一个网页(协议、关于、外部链接)。链接和标题由BaseWebViewActivity.LOAD_URL_KEY、TITLE_KEY传入。
 */
public class CommonWebViewActivity extends BaseWebViewActivity {

    @Override
    protected ALoadingView createLoadingView() {
        return new LoadingLayout(context);
    }

    @Override
    protected Dialog createLoadingDialog() {
        return new LoadingDialog(context);
    }
}
