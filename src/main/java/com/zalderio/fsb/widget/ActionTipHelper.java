/*
 * Shows each ActionTip type only while its key is unset in the "guide" PreferenceHelper store:
 * showTip reads the flag with false as default, shows the tip, then stores true so later calls do
 * nothing.
 */
package com.zalderio.fsb.widget;

import android.app.Activity;
import android.content.Context;

import com.common.basecomponent.font.PreferenceHelper;

/**
 * 每种操作提示只显示一次，记录在PreferenceHelper("guide")中，与GuideManager相同
 */
public class ActionTipHelper {

    public static void show(Activity activity, ActionTip.ActionTipType type) {
        showTip(activity, type);
    }

    public static void showTip(Context context, ActionTip.ActionTipType type) {
        PreferenceHelper store = PreferenceHelper.getInstance("guide");
        if (!(Boolean) store.get(type.getKey(), false)) {
            new ActionTip(context, type).show();
            store.put(type.getKey(), true);
        }
    }
}
