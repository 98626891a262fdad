package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for Umeng push's PushAgent, which no registry serves. There is no push host here:
 * register() hands back a device token made from the app's package name and the device's
 * ANDROID_ID (the same on every launch); onAppStart() has nothing to report.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * 统计应用启动，每个 Activity 的 onCreate 调用。替身没有推送服务器，没有要上报的
     */
    public void onAppStart() {
    }

    /**
     * 注册推送，结果在主线程回调
     */
    public void register(final IUmengRegisterCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest((context.getPackageName() + "|" + androidId).getBytes("UTF-8"));
            StringBuilder token = new StringBuilder();
            for (byte b : hash) {
                token.append(String.format("%02x", b & 0xff));
            }
            registrationId = token.toString();
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(registrationId);
                    }
                });
            }
        } catch (final Exception e) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("-1", String.valueOf(e.getMessage()));
                    }
                });
            }
        }
    }

    /**
     * 已注册的设备 token，未注册时为 null
     */
    public String getRegistrationId() {
        return registrationId;
    }
}
