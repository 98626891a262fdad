/*
 * Eager singleton over Umeng's UMShareAPI for third-party login. authorize starts the platform
 * flow and relays its four SDK callbacks to a SocialAuthListener. The calling Activity must
 * forward its onActivityResult here so the SDK can finish flows that return through another
 * Activity.
 */
package com.common.basecomponent.social;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录（友盟社会化组件）
 */
public class SocialManager {
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final SocialManager instance = new SocialManager();

    private SocialManager() {
    }

    public static SocialManager getInstance() {
        return instance;
    }

    /**
     * 授权并获取用户资料，结果交给 listener
     */
    public void authorize(Activity activity, final SocialPlatform platform, final SocialAuthListener listener) {
        // platform must be non-null because getShareMedia is called on it. The callbacks ignore
        // the SDK's media argument and report the caller's platform. A null listener makes the
        // whole flow silent.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.getShareMedia(), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                if (listener != null)
                    listener.onAuthStart(platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (listener != null)
                    listener.onAuthComplete(platform, action, data);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                if (listener != null)
                    listener.onAuthError(platform, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                if (listener != null)
                    listener.onCancel(platform, action);
            }
        });
    }

    /**
     * 在发起授权、分享的 Activity 的 onActivityResult 中调用
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // UMShareAPI.get is resolved from the given activity on each call, and nothing is stored
        // on this singleton.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
