/*
 * Reads Settings.Secure.ANDROID_ID; from Android 8.0 this value is scoped to the app's signing key
 * as well as the device.
 */
package com.common.basecomponent.font;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
