package com.youzan.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Stand-in for the Youzan shop SDK's YouzanSDK (com.youzan.sdk), which no registry serves. The
 * shop is Youzan's web pages in the app's web view: init keeps the client id, and userLogout ends
 * the shop session by expiring every cookie the web view holds for youzan.com.
 */
public class YouzanSDK {
    private static final String[] SHOP_HOSTS = {"https://youzan.com", "https://h5.youzan.com", "https://wap.youzan.com"};

    private static String clientId;

    public static void init(Context context, String clientId) {
        YouzanSDK.clientId = clientId;
    }

    /**
     * 退出有赞账号：清除有赞页面的登录 Cookie
     */
    public static void userLogout(Context context) {
        CookieManager cookieManager;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            // 没有 WebView 时也就没有有赞会话
            return;
        }
        for (String host : SHOP_HOSTS) {
            String cookies = cookieManager.getCookie(host);
            if (TextUtils.isEmpty(cookies)) {
                continue;
            }
            for (String cookie : cookies.split(";")) {
                int eq = cookie.indexOf('=');
                String name = (eq < 0 ? cookie : cookie.substring(0, eq)).trim();
                if (!name.isEmpty()) {
                    cookieManager.setCookie(host, name + "=; Max-Age=0; path=/");
                    cookieManager.setCookie(host, name + "=; Max-Age=0; path=/; domain=.youzan.com");
                }
            }
        }
        cookieManager.flush();
    }
}
