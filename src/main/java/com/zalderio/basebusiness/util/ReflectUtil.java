/*
 * Adjusts the tabs of flyco tab widgets by reading their private mTabsContainer field through
 * reflection and editing the margin params of the tab views inside it. Both methods change
 * LayoutParams in place and do not request a new layout themselves, so they have an effect only
 * once the tabs exist. Any failure, such as a missing field or a child of another view type, is
 * caught and the remaining steps are skipped.
 */
package com.zalderio.basebusiness.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.basecomponent.util.DensityUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;

import java.lang.reflect.Field;

public class ReflectUtil {

    /**
     * 反射得到设置TabLayout间距
     */
    public static void setTablayoutMargin(SlidingTabLayout tabLayout, Context context) {

        try {
            Field mTabsCon = tabLayout.getClass().getDeclaredField("mTabsContainer");
            mTabsCon.setAccessible(true);

            LinearLayout linearLayout = (LinearLayout) mTabsCon.get(tabLayout);
            // Only the last tab gets the extra 70dp right margin. With no tabs, getChildAt(-1)
            // returns null, the next line throws, and the catch below ends the call.
            View lastTab = linearLayout.getChildAt(linearLayout.getChildCount() - 1);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lastTab.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp2px(context, 70);

        } catch (Exception e) {
        }
    }

    /**
     * 反射得到设置首页底部TabLayout
     */
    public static void setHomeBottom(CommonTabLayout tabLayout, Context context) {
        try {
            Field mTabsCon = tabLayout.getClass().getDeclaredField("mTabsContainer");
            mTabsCon.setAccessible(true);

            LinearLayout linearLayout = (LinearLayout) mTabsCon.get(tabLayout);

            // Each tab must hold a ViewGroup at index 0 whose child at index 1 is the title
            // TextView. If a tab differs, the cast or lookup throws, and that tab and every tab
            // after it keep their old margins.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) linearLayout.getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                layoutParams.bottomMargin = 0;

                ViewGroup centerView = (ViewGroup) tab.getChildAt(0);
                TextView title = (TextView) centerView.getChildAt(1);
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
                layoutParams2.topMargin = DensityUtil.dp2px(context, 3);
                layoutParams2.bottomMargin = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
