package com.bilibili.boxing;

import android.support.annotation.DrawableRes;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: the check-mark
 * icons of a picked and a not-picked grid cell.
 */
public class BoxingResHelper {

    @DrawableRes
    public static int getMediaCheckedRes() {
        return R.drawable.ic_boxing_checked;
    }

    @DrawableRes
    public static int getMediaUncheckedRes() {
        return R.drawable.ic_boxing_unchecked;
    }
}
