package com.bilibili.boxing;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: the screen size
 * in pixels.
 */
public class WindowManagerHelper {

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
