/*
 * Applies one shared set of pull-to-refresh settings to a PtrClassicFrameLayout.
 */
package com.common.basecomponent.fragment.refresh;

import android.app.Activity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新控件的统一设置
 */
public class PtrStyleHelper {

    public static void applyStyle(Activity activity, PtrClassicFrameLayout ptrFrame) {
        // 默认头部的“上次更新时间”按页面分开记录
        ptrFrame.setLastUpdateTimeRelateObject(activity);
        // Resistance 1.7 makes the header move slower than the finger. A refresh triggers after
        // pulling 1.2 times the header height. The close durations are in milliseconds.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // 松手后才刷新，刷新时保持头部
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
    }
}
