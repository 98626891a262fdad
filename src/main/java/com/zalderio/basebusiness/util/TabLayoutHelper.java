/*
 * Adjusts spacing inside FlycoTabLayout tab bars by reading their private mTabsContainer field
 * through reflection and editing the margin parameters of the tab views it holds. Any failure,
 * such as a missing field or an unexpected view structure, is caught, so the tab bar keeps
 * whatever layout it already had.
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

public class TabLayoutHelper {

	public static void adjustTabRightMargin(SlidingTabLayout tabLayout, Context mContext) {
		try {
			// getDeclaredField on the runtime class finds the field only if that exact class
			// declares it, not a superclass.
			Field f = tabLayout.getClass().getDeclaredField("mTabsContainer");
			f.setAccessible(true);
			LinearLayout mTabsContainer = (LinearLayout) f.get(tabLayout);
			// With no tabs the index is -1, getChildAt returns null, and the resulting exception
			// is swallowed.
			View lastTabView = mTabsContainer.getChildAt(mTabsContainer.getChildCount() - 1);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lastTabView.getLayoutParams();
			// Only the last tab gets the extra right margin. The params are changed in place
			// without requesting a layout, so the change shows at the next layout pass.
			layoutParams.rightMargin = DensityUtil.dp2px(mContext, 70.0F);
		} catch (Exception ignored) {
		}
	}

	public static void adjustCommonTabMargins(CommonTabLayout commonTabLayout, Context context) {
		try {
			Field f = commonTabLayout.getClass().getDeclaredField("mTabsContainer");
			f.setAccessible(true);
			LinearLayout mTabsContainer = (LinearLayout) f.get(commonTabLayout);
			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				ViewGroup tabView = (ViewGroup) mTabsContainer.getChildAt(i);
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
				layoutParams.bottomMargin = 0;

				// Assumes each tab is a ViewGroup whose first child is a ViewGroup holding the
				// title TextView at index 1. Otherwise the exception is printed and the remaining
				// tabs are left unchanged.
				TextView titleView = (TextView) ((ViewGroup) tabView.getChildAt(0)).getChildAt(1);
				ViewGroup.MarginLayoutParams paramsAt = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
				paramsAt.topMargin = DensityUtil.dp2px(context, 3.0F);
				paramsAt.bottomMargin = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
