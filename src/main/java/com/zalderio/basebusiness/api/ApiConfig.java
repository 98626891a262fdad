/*
 * Mutable static base addresses and H5 links that ServerConfig overwrites per environment. A
 * nested class fixes the version segment used in request paths.
 */
package com.zalderio.basebusiness.api;

/**
 * 服务地址。由 ServerConfig.setEnvironment 按所选环境设置，类加载时为正式环境。
 */
public class ApiConfig {

    public static String apiHost;
    public static String mobileHost;

    public static String cmsApiUrl;
    public static String contentUrl;
    public static String memberUrl;
    public static String messageUrl;
    public static String cfUrl;
    public static String commonApiUrl;
    public static String pushApiUrl;

    /**
     * H5页面
     */
    public static String mineDetailUrl;
    public static String ABOUT_URL;
    public static String USER_PROTOCOL_URL;
    public static String HEALTH_RECOMMEND_URL;
    public static String SHARE_URL;
    public static String SHARE_TEXT_SUFFIX;
    public static String SCALES_SHOP_LINK;
    public static String scalesBannerLink;

    /**
     * 有赞购物车、订单页
     */
    public static String YOUZAN_CART_URL;
    public static String YOUZAN_ORDERS_URL;

    static {
        // A static block runs on the first use of any ApiConfig field, so the release setup is
        // done before that first read returns.
        ServerConfig.setEnvironment(ServerConfig.Environment.RELEASE);
    }

    /**
     * 接口版本（地址中的版本段）
     */
    public static class ApiVersion {
        public static final String VERSION_1 = "v1";
        public static final String VERSION_2 = "v2";

        /**
         * 业务接口的当前版本
         */
        public static final String version = VERSION_1;
        /**
         * H5页面地址的版本
         */
        public static final String pathVersion = VERSION_1;

        /**
         * 列表页地址的版本
         */
        public static final String VERSION = VERSION_1;
        public static final String CURRENT = VERSION_1;
        public static final String DEFAULT = VERSION_1;
        public static final String MALL = VERSION_1;
    }
}
