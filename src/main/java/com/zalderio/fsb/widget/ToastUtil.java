/*
 * Sends messages to MessageDialogs instead of toasts: show, showText and showTip all open the
 * plain dialog, while showFailure and showError open the fail dialog.
 */
package com.zalderio.fsb.widget;

import android.content.Context;

/**
 * 提示语：文字提示和失败提示，样式同MessageDialogs
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        MessageDialogs.showPlainDialog(context, msg);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showFailure(Context context, String msg) {
        MessageDialogs.showFailDialog(context, msg);
    }

    public static void showError(Context context, String msg) {
        showFailure(context, msg);
    }
}
