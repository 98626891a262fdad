/*
 * Holds and switches the global endpoints: setEnvironment writes every host and page URL into the
 * static fields of ApiConfig and of the tracking Config. It first picks the API and mobile hosts
 * for the chosen environment. If localServer is non-null, it then replaces those hosts, the Youzan
 * pages and the tracking URL with that server. Last, it derives every API and H5 URL from the
 * final hosts. The selected environment is kept in current so that setLocalServer can reapply it.
 * Nothing is applied until one of these setters is called.
 */
package com.zalderio.basebusiness.api;

import com.zalderio.tracking.c.Config;

public class ServerConfig {

    public enum Environment {
        TEST(1), DEVELOP(2), PRE_RELEASE(3), RELEASE(4);

        private int value;

        Environment(int value) {
            this.value = value;
        }
    }

    /**
     * 本机服务地址（如 http://127.0.0.1:8099，stubs/server 的默认端口）。不为null时各环境的地址、有赞购物车和订单页、统计上报地址都指向它。
     * 默认取系统属性 "local.server"。
     */
    public static String localServer = System.getProperty("local.server", "http://127.0.0.1:8099");

    /**
     * Remembered so that setLocalServer can rebuild the URLs for the same environment; it starts
     * as RELEASE, but no URLs are written until a setter runs.
     */
    private static Environment current = Environment.RELEASE;

    /**
     * Captured once, when this class is initialized and before any override, so the else branch
     * below can restore the original tracking URLs after a local server is switched off.
     */
    private static final String trackingUrl = Config.url;
    private static final String trackingBackupUrl = Config.backupUrl;

    /**
     * 把所有地址指向本机服务（null 则恢复各环境的地址），保持当前环境
     */
    public static void setLocalServer(String url) {
        // Assigns the field, then reruns setEnvironment so every derived URL follows; passing null
        // restores the hosts of the current environment.
        localServer = url;
        setEnvironment(current);
    }

    /**
     * 设置当前API环境
     */
    public static void setEnvironment(Environment environment) {
        // RELEASE and PRE_RELEASE set identical hosts; DEVELOP uses a LAN address for the API host
        // but the test mobile host.
        switch (environment) {
            case RELEASE:
                ApiConfig.apiHost = "http://api.appserver.example";
                ApiConfig.mobileHost = "http://m.appserver.example";
                break;
            case PRE_RELEASE:
                ApiConfig.apiHost = "http://api.appserver.example";
                ApiConfig.mobileHost = "http://m.appserver.example";
                break;
            case TEST:
                ApiConfig.apiHost = "http://tapi.appserver.example";
                ApiConfig.mobileHost = "http://tm.appserver.example";

                break;
            case DEVELOP:
                ApiConfig.apiHost = "http://192.168.7.212:8082";
                ApiConfig.mobileHost = "http://tm.appserver.example";
                break;
        }

        // Reset on every call, so after a local server is cleared the Youzan pages point back to
        // their public addresses.
        ApiConfig.YOUZAN_CART_URL = "https://h5.youzan.com/v2/trade/cart";
        ApiConfig.YOUZAN_ORDERS_URL = "https://h5.youzan.com/v2/orders/all";
        // Applied after the switch, so a local server overrides the hosts of every environment.
        if (localServer != null) {
            ApiConfig.apiHost = localServer;
            ApiConfig.mobileHost = localServer;
            ApiConfig.YOUZAN_CART_URL = localServer + "/h5/shop/cart.html";
            ApiConfig.YOUZAN_ORDERS_URL = localServer + "/h5/shop/orders.html";
            // Primary and backup tracking URLs both point at the local server, so there is no
            // separate fallback.
            Config.url = localServer + "/sts/flume/post";
            Config.backupUrl = Config.url;
        } else {
            Config.url = trackingUrl;
            Config.backupUrl = trackingBackupUrl;
        }

        ApiConfig.cmsApiUrl = ApiConfig.apiHost + "/cms-api";
        ApiConfig.memberUrl = ApiConfig.apiHost + "/member-api";
        ApiConfig.pushApiUrl = ApiConfig.apiHost + "/push-api";
        ApiConfig.contentUrl = ApiConfig.apiHost + "/content-api";
        ApiConfig.messageUrl = ApiConfig.apiHost + "/message-api";
        ApiConfig.cfUrl = ApiConfig.apiHost + "/cf-api";
        ApiConfig.commonApiUrl = ApiConfig.apiHost + "/common-api";

        ApiConfig.mineDetailUrl = ApiConfig.mobileHost + "/vue/mobile/dist/views/mine/detail.html";
        ApiConfig.ABOUT_URL = ApiConfig.mobileHost + "/h5/about.html";
        ApiConfig.USER_PROTOCOL_URL = ApiConfig.mobileHost + "/h5/protocol.html";
        ApiConfig.HEALTH_RECOMMEND_URL = ApiConfig.mobileHost + "/h5/health/report.html";
        ApiConfig.SHARE_URL = ApiConfig.mobileHost + "/h5/share.html";
        // Built from SHARE_URL on the line above, so this line must come after it.
        ApiConfig.SHARE_TEXT_SUFFIX = " " + ApiConfig.SHARE_URL;
        ApiConfig.SCALES_SHOP_LINK = ApiConfig.mobileHost + "/h5/scales/shop.html";
        ApiConfig.scalesBannerLink = ApiConfig.mobileHost + "/h5/scales/banner.html";
        // Set last, after every URL has been written.
        current = environment;

    }

}
