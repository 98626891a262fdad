package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social's SHARE_MEDIA (com.umeng.socialize.bean), which no registry serves:
 * the share and sign-in platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
