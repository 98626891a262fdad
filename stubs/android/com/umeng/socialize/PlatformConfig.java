package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's PlatformConfig, which no registry serves: the app keys of the share
 * and sign-in platforms, set once by the Application.
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new HashMap<>();

    public static class Platform {
        public final String appId;
        public final String appkey;
        public final String redirectUrl;

        Platform(String appId, String appkey, String redirectUrl) {
            this.appId = appId;
            this.appkey = appkey;
            this.redirectUrl = redirectUrl;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        Platform platform = new Platform(appId, appSecret, null);
        configs.put(SHARE_MEDIA.WEIXIN, platform);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, platform);
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put(SHARE_MEDIA.QQ, new Platform(appId, appKey, null));
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new Platform(appKey, appSecret, redirectUrl));
    }

    /**
     * 平台的配置，未设置时为 null
     */
    public static Platform getPlatform(SHARE_MEDIA platform) {
        return configs.get(platform);
    }
}
