/*
 * Tries an external app's page first and opens the web page in the app only when no activity can
 * handle the app URI.
 */
package com.zalderio.fsb.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 商品链接优先用外部APP(如淘宝)打开，没有安装时在应用内打开网页
 */
public class UrlRouter {

    /**
     * @param url       网页链接
     * @param appScheme 外部APP的页面地址，网页链接的参数原样带过去
     * @return true表示已拉起外部APP
     */
    public static boolean open(Context context, String url, String appScheme) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri app = Uri.parse(appScheme).buildUpon().encodedQuery(page.getEncodedQuery()).build();
        Intent appIntent = new Intent(Intent.ACTION_VIEW, app);
        // resolveActivity returns null when no installed app handles the URI, which selects the
        // in-app fallback.
        if (appIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(appIntent);
            return true;
        }
        // Opens with an empty title and reports false, even though a page was opened.
        JumpRouter.openJumpData(context, new JumpData(url, ""));
        return false;
    }
}
