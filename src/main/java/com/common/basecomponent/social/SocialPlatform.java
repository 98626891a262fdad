/*
 * Limits Umeng's SHARE_MEDIA values to three platforms and converts in both directions.
 */
package com.common.basecomponent.social;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方平台（登录、分享）
 */
public enum SocialPlatform {
    WEIXIN(SHARE_MEDIA.WEIXIN),
    QQ(SHARE_MEDIA.QQ),
    SINA(SHARE_MEDIA.SINA);

    private final SHARE_MEDIA shareMedia;

    SocialPlatform(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    /**
     * 友盟平台对应的平台，微信朋友圈算作微信
     */
    public static SocialPlatform fromShareMedia(SHARE_MEDIA media) {
        // Null and any media not listed return null. For example, WEIXIN_CIRCLE gives WEIXIN,
        // whose getShareMedia is WEIXIN, so the round trip loses the circle target.
        if (media == null) {
            return null;
        }
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return WEIXIN;
            case QQ:
                return QQ;
            case SINA:
                return SINA;
            default:
                return null;
        }
    }
}
