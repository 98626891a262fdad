/*
 * Small UI helpers: screen-width and 16:9 height arithmetic, a null-safe first-element lookup, and
 * one-call setup for a Banner carousel and for a SlidingTabLayout's shared style.
 */
package com.zalderio.basebusiness.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.common.basecomponent.R;
import com.common.basecomponent.util.DensityUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.basebusiness.entity.BannerModel;
import com.youth.banner.Banner;

import java.util.List;

public class UiUtils {

	public static int getHalfScreenWidth(Context context) {
		return DensityUtil.getScreenWidth(context) / 2;
	}

	/**
	 * Integer 16:9 height that multiplies before dividing; e.g. 1080 gives 1080 * 9 / 16 = 607,
	 * with 607.5 truncated.
	 */
	public static int getHeightByRatio(int width) {
		return width * 9 / 16;
	}

	public static String getFirstOrEmpty(List<String> list) {
		// Returns an empty string for a null or empty list, and a null first element is returned
		// as it is.
		return CollectionUtils.isEmpty(list) ? "" : list.get(0);
	}

	public static void setupBanner(Banner upLift_banner, List<BannerModel> banners, com.youth.banner.listener.OnBannerListener listener, com.youth.banner.loader.ImageLoaderInterface imageLoader) {
		// The loader and listener are set before the banner list, and start() is called last.
		upLift_banner.setBannerStyle(1);
		upLift_banner.setImageLoader(imageLoader);
		upLift_banner.setOnBannerListener(listener);
		upLift_banner.setImages(banners);
		upLift_banner.isAutoPlay(true);
		// Automatic slides advance every 3000 ms.
		upLift_banner.setDelayTime(3000);
		upLift_banner.setIndicatorGravity(6);
		upLift_banner.start();
	}

	public static void styleTabLayout(Context context, SlidingTabLayout tabLayout) {
		tabLayout.setIndicatorHeight(2.0F);
		tabLayout.setIndicatorWidth(32.0F);
		tabLayout.setTextsize(15.0F);
		tabLayout.setTabPadding(13.0F);
		tabLayout.setUnderlineHeight(0.5f);
		// Colours are resolved from the base component's resources through the given context.
		tabLayout.setUnderlineColor(ContextCompat.getColor(context, R.color.divider));
		tabLayout.setIndicatorColor(ContextCompat.getColor(context, R.color.app_text_color));
		tabLayout.setTextSelectColor(ContextCompat.getColor(context, R.color.common_text_color));
		tabLayout.setTextUnselectColor(ContextCompat.getColor(context, R.color.common_text_grey_color));
	}

}
