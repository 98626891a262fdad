/*
 * Static entry points that find the installed APK through ApplicationInfo.sourceDir and hand the
 * file to ChannelParser, returning either a ChannelInfo or a raw key-value map. Nothing is cached,
 * so each call reads the file again, and a missing path makes every method return null or the
 * given default.
 */
package com.talletra.apk.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

/**
 * @描述: APK渠道读取管理类
 */
public final class ApkChannels {

    private ApkChannels() {
    }

    /**
     * 获取渠道名称
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannel(context, null);
    }

    /**
     * 获取渠道名称
     */
    @Nullable
    public static String getChannel(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        // The default is used only when no info could be read; info without a channel key still
        // returns null.
        return channelInfo != null ? channelInfo.getChannel() : defaultChannel;
    }

    /**
     * 获取渠道信息
     */
    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String path = getApkPath(context);
        return TextUtils.isEmpty(path) ? null : ChannelParser.readChannel(new File(path));
    }

    /**
     * 获取渠道属性值
     */
    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String key) {
        Map<String, String> values = getChannelMap(context);
        return values == null ? null : values.get(key);
    }

    /**
     * 获取全部渠道值
     */
    @Nullable
    public static Map<String, String> getChannelMap(@NonNull Context context) {
        String path = getApkPath(context);
        return TextUtils.isEmpty(path) ? null : ChannelParser.readPairs(new File(path));
    }

    // 获取APK路径
    @Nullable
    private static String getApkPath(@NonNull Context context) {
        String path = null;
        // Any failure while reading ApplicationInfo is swallowed and yields null.
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            path = ai != null ? ai.sourceDir : null;
        } catch (Throwable ignore) {
        }
        return path;
    }
}
