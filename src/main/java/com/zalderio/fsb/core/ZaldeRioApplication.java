/*
 * Sets up the process at startup. It fixes the API environment, reads the channel, saves it to
 * UserPrefs, and passes it into the analytics, tracking and crash SDKs. It registers push and
 * uploads the device token, then configures the share platforms and the store SDK from manifest
 * meta-data. A lifecycle tracker records every live activity, so that onExitApp can finish them
 * all before the process is ended.
 */
package com.zalderio.fsb.core;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talletra.apk.reader.ApkChannels;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.youzan.sdk.YouzanSDK;
import com.zalderio.basebusiness.BaseBusinessApplication;
import com.zalderio.basebusiness.api.AppApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.base.AppExit;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.tracking.Tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口。设置API环境，读取渠道，初始化统计、错误上报、推送、分享、升级和有赞。
 * 各SDK的key写在AndroidManifest.xml的meta-data中，缺少的SDK不初始化。
 */
public class ZaldeRioApplication extends BaseBusinessApplication {

    /**
     * 渠道包没有写入渠道信息时使用的渠道
     */
    public static final String DEFAULT_CHANNEL = "official";

    /**
     * Passed to ServerConfig at startup, and its ordinal is what getEnvironment reports.
     */
    private static final ServerConfig.Environment ENVIRONMENT = ServerConfig.Environment.RELEASE;

    /**
     * Filled and emptied only by activityTracker; onExitApp reads it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ZaldeRioApplication get() {
        return (ZaldeRioApplication) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so activities created later during startup are tracked too.
        registerActivityLifecycleCallbacks(activityTracker);

        ServerConfig.setEnvironment(ENVIRONMENT);

        // Falls back to DEFAULT_CHANNEL when the package carries no channel; it is stored before
        // any SDK reads it.
        String channel = ApkChannels.getChannel(this, DEFAULT_CHANNEL);
        UserPrefs.setChannel(channel);

        // Keys come from getMetaData, which returns an empty string for a missing entry; only
        // Bugly below checks for that.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, getMetaData("UMENG_APPKEY"), channel));
        ErrorReporter.init(this);
        Tracking.setDebug(isLogDebug());
        Tracking.init(this, getMetaData("TRACKING_APPKEY"), channel);

        initPush();

        PlatformConfig.setWeixin(getMetaData("WEIXIN_APPID"), getMetaData("WEIXIN_SECRET"));
        PlatformConfig.setQQZone(getMetaData("QQ_APPID"), getMetaData("QQ_APPKEY"));
        PlatformConfig.setSinaWeibo(getMetaData("SINA_APPKEY"), getMetaData("SINA_SECRET"), getMetaData("SINA_REDIRECT_URL"));

        String buglyAppId = getMetaData("BUGLY_APPID");
        // Bugly is initialized only when its app id is present, with its debug flag taken from the
        // debuggable bit.
        if (!buglyAppId.isEmpty()) {
            Bugly.setAppChannel(this, channel);
            Bugly.init(this, buglyAppId, isDebug());
        }

        // Runs last, after the share platform keys are set.
        YouzanSDK.init(this, getMetaData("YOUZAN_UA"));
    }

    /**
     * 注册友盟推送，拿到设备token后上报给服务器
     */
    private void initPush() {
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The context is the application, so JumpRouter-style non-Activity rules apply to
                // anything started from it; a null third argument is passed through.
                AppApi.uploadUmengToken(ZaldeRioApplication.this, deviceToken, null);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * 关闭所有页面并结束进程
     */
    @Override
    public void onExitApp() {
        AppExit.setExiting(true);
        // Iterates over a copy, so removals made by onActivityDestroyed cannot break the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Flushes analytics before AppExit ends the process.
        MobclickAgent.onKillProcess(this);
        AppExit.exitProcess();
    }

    @Override
    public boolean isDebug() {
        // Follows the installed package's debuggable flag, not a build constant; isLogDebug
        // returns the same value.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isLogDebug() {
        return isDebug();
    }

    @Override
    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    @Override
    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    @Override
    public int getEnvironment() {
        // Depends on the enum's declaration order; reordering the enum changes this number.
        return ENVIRONMENT.ordinal();
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public String getChannel() {
        // Returns the value stored in onCreate, so it is empty or stale only if read before that
        // runs.
        return UserPrefs.getChannel();
    }

    private PackageInfo getPackageInfo() {
        try {
            // Returns null if the package cannot be found, which makes the version name empty and
            // the version code 0.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String getMetaData(String key) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Values of any type are turned into text with String.valueOf, so a numeric app id
            // comes back as its digits.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 读不到时按没有配置处理
        }
        // Missing meta-data, a missing key and a lookup failure all give the same empty string.
        return "";
    }

    /**
     * Only the create and destroy callbacks do anything; together they keep the activities list in
     * line with live activities.
     */
    private final ActivityLifecycleCallbacks activityTracker = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Added on creation, so the list holds activities in the order they were created.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes the activity that has just been destroyed, so finished pages are not
            // finished again on exit.
            activities.remove(activity);
        }
    };
}
