package com.youzan.sdk;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Stand-in for the Youzan shop SDK's YouzanSDK (com.youzan.sdk), which no registry serves. The
 * shop is the Youzan web pages in a web view (web.plugin.YouzanBrowser): init keeps the client id,
 * sync (user login) puts the shop session cookie into the web view's cookie store, and userLogout
 * removes it.
 */
public class YouzanSDK {
    static final String COOKIE_DOMAIN = ".youzan.com";

    private static String clientId;
    private static String sessionCookieKey;

    public static void init(Context context, String clientId) {
        YouzanSDK.clientId = clientId;
    }

    /**
     * 同步登录：把有赞会话写入 WebView 的 Cookie
     */
    public static void sync(Context context, YouzanToken token) {
        if (token == null || token.getCookieKey() == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(COOKIE_DOMAIN, token.getCookieKey() + "=" + token.getCookieValue() + "; domain=" + COOKIE_DOMAIN + "; path=/");
        cookieManager.flush();
        sessionCookieKey = token.getCookieKey();
    }

    /**
     * 退出登录：清除有赞会话 Cookie
     */
    public static void userLogout(Context context) {
        if (sessionCookieKey == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(COOKIE_DOMAIN, sessionCookieKey + "=; domain=" + COOKIE_DOMAIN + "; path=/; max-age=0");
        cookieManager.flush();
        sessionCookieKey = null;
    }
}
