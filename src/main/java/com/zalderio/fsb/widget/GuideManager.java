/*
 * Shows each guide page at most once by keeping a boolean flag per page in the "guide" preference
 * store, keyed by the page's guide file name. The flag is written right after show(), so later
 * calls for the same page do nothing.
 */
package com.zalderio.fsb.widget;

import android.content.Context;

import com.common.basecomponent.font.PreferenceHelper;

import java.util.Map;

public class GuideManager {
    public static void showOnce(Context context, GuideDialog.GuidePage page, Map params) {
        if (!isShown(page)) {
            GuideDialog guideDialog = new GuideDialog(context, page, params);
            guideDialog.show();
            markShown(page, true);
        }
    }


    public static void showOnce(Context context, GuideDialog.GuidePage page) {
        showOnce(context, page, null);
    }

    private static boolean isShown(GuideDialog.GuidePage page) {
        return (Boolean) PreferenceHelper.getInstance("guide").get(page.getGuideFile(), false);
    }

    private static void markShown(GuideDialog.GuidePage page, boolean flag) {
        PreferenceHelper.getInstance("guide").put(page.getGuideFile(), flag);
    }
}
