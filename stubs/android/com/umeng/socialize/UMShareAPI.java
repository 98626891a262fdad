package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMShareAPI, which no registry serves. Platform sign-in answers at
 * once, without a platform app, with a uid, openid and token made from the platform name, so the
 * app's platform login runs. Results of shares and sign-ins are posted to the main thread;
 * release() drops the ones still pending.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * 授权并取用户资料。data 含 uid、openid、unionid、accessToken（及 access_token）、name
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String key = platform.name().toLowerCase();
        final Map<String, String> data = new HashMap<>();
        data.put("uid", key + "_uid");
        data.put("openid", key + "_openid");
        data.put("unionid", key + "_uid");
        data.put("accessToken", key + "_token");
        data.put("access_token", key + "_token");
        data.put("name", key + "_user");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * 平台 App 的授权页回到这里。替身不离开本 App 就给出结果，因此没有要转交的结果。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 丢弃尚未送达的分享、授权回调（页面销毁时调用）
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
