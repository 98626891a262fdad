/*
 * Static helpers that read the context's display metrics and resources to convert and report sizes
 * in pixels.
 */
package com.common.basecomponent.util;

import android.content.Context;
import android.support.annotation.DimenRes;

/**
 * 尺寸换算与屏幕尺寸
 */
public class DensityUtil {

    /**
     * dp 转像素（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results half up. At density 1.5, dp 3
        // gives 4.5 + 0.5 = 5.0, so 5; dp 10 gives 15.5, cast to 15. Negative results are
        // truncated toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 尺寸资源的像素值
     */
    public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
