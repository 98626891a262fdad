/*
 * Starts a web page activity, passing the URL, title and a page key as intent extras.
 */
package com.zalderio.basebusiness.base;

import android.content.Context;
import android.content.Intent;

import com.common.basecomponent.activity.BaseWebViewActivity;

/**
 * 打开网页模板页面（协议、关于等）
 */
public class TemplateClickListener {

    /**
     * Extra key for pageKey; the receiving activity has to read it with this same key.
     */
    public static final String PAGE_KEY = "pageKey";

    /**
     * @param webActivity 显示网页的页面，继承BaseWebViewActivity
     * @param url         网页地址
     * @param title       标题
     * @param pageKey     页面标识（PageKeys）
     */
    public static void launch(Context context, Class webActivity, String url, String title, String pageKey) {
        // The URL and title go under BaseWebViewActivity's own keys, so the page that opens must
        // read them from those keys.
        Intent intent = new Intent(context, webActivity)
                .putExtra(BaseWebViewActivity.LOAD_URL_KEY, url)
                .putExtra(BaseWebViewActivity.TITLE_KEY, title)
                .putExtra(PAGE_KEY, pageKey);
        context.startActivity(intent);
    }
}
