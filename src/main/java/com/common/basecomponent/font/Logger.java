/*
 * Thin wrapper over android.util.Log under one fixed tag. log and debug check the application's
 * debug flag on every call, while both error methods log regardless of it.
 */
package com.common.basecomponent.font;

import android.util.Log;

import com.common.basecomponent.BaseApplication;

/**
 * 日志：log/debug 只在 BaseApplication.isLogDebug() 为 true 时输出，错误日志总是输出
 */
public class Logger {

    private static final String TAG = "Logger";

    private static boolean enabled() {
        BaseApplication app = BaseApplication.get();
        // Before the application instance exists it is null, and info and debug output is dropped.
        return app != null && app.isLogDebug();
    }

    public static void log(Object message) {
        if (enabled()) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(Object message) {
        if (enabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void error(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void logError(String format, Object... args) {
        // Without arguments the message is logged as is, so a literal % in it never goes through
        // String.format.
        Log.e(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
