/*
 * Collects web-page share settings on a builder and hands them to a Umeng ShareAction when share()
 * runs. Callers chain withWebUrl, setPlatform and setShareListener in any order, then call
 * share(). Each SDK callback has its SHARE_MEDIA turned into a SocialPlatform and goes to the
 * listener held at that moment.
 */
package com.common.basecomponent.social;

import android.app.Activity;
import android.support.annotation.DrawableRes;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享（友盟社会化组件）
 */
public class ShareHelper {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    /**
     * Read when each callback arrives, not when share() is called, so replacing or clearing it
     * afterwards changes who hears the result.
     */
    private ShareListener shareListener;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享网页：地址、标题、描述和缩略图
     */
    public ShareHelper withWebUrl(Activity activity, String url, String title, String text, @DrawableRes int iconRes) {
        web = new UMWeb(url, title, text, new UMImage(activity, iconRes));
        return this;
    }

    public ShareHelper setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareHelper setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        // The platform field is passed as it is, so setPlatform should run first. A fresh
        // ShareAction is built on each call, so one helper can share repeatedly; without
        // withWebUrl, no media is attached.
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform);
        if (web != null) {
            shareAction.withMedia(web);
        }
        // fromShareMedia returns null for media outside the enum, so listeners can receive a null
        // platform. WEIXIN_CIRCLE arrives as WEIXIN.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                if (shareListener != null)
                    shareListener.onStart(SocialPlatform.fromShareMedia(media));
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                if (shareListener != null)
                    shareListener.onResult(SocialPlatform.fromShareMedia(media));
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                if (shareListener != null)
                    shareListener.onError(SocialPlatform.fromShareMedia(media), t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                if (shareListener != null)
                    shareListener.onCancel(SocialPlatform.fromShareMedia(media));
            }
        }).share();
    }
}
