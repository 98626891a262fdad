package com.zalderio.basebusiness.util;

import android.text.TextUtils;

import com.common.basecomponent.BaseApplication;
import com.common.basecomponent.font.AppUtils;
import com.common.basecomponent.font.SharedPrefsUtil;
import com.zalderio.basebusiness.BaseBusinessApplication;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.google.gson.Gson;
import com.youzan.sdk.YouzanSDK;

public class UserPrefs {
	/**
	 * 是否第一次启动
	 * true是，false不是
	 */
	public static boolean isFirstTime() {
		// Shares the "is_first_time" key with isFirstLaunch, so setting either changes both.
		return (boolean) SharedPrefsUtil.getInstance().get("is_first_time", true);
	}

	public static void setFirstTime(boolean flag) {
		SharedPrefsUtil.getInstance().put("is_first_time", flag);
	}

	public static boolean isFirstTimeInApp() {
		// The key includes the version name, so each new version name starts as true again.
		return (boolean) SharedPrefsUtil.getInstance().get(AppUtils.getVersionName(BaseBusinessApplication.get()) + "_is_first_time", true);
	}

	public static void setFirstTimeInApp(boolean flag) {
		SharedPrefsUtil.getInstance().put(AppUtils.getVersionName(BaseBusinessApplication.get()) + "_is_first_time", flag);
	}

	public static boolean isV2FirstTime() {
		return (boolean) SharedPrefsUtil.getInstance().get("V2_is_first_time", true);
	}

	public static void setV2FirstTime(boolean first) {
		SharedPrefsUtil.getInstance().put("V2_is_first_time", first);
	}

	public static boolean isFirstLaunch() {
		return (boolean) SharedPrefsUtil.getInstance().get("is_first_time", true);
	}

	public static void setFirstLaunch(boolean flag) {
		SharedPrefsUtil.getInstance().put("is_first_time", flag);
	}

	/**
	 * token
	 *
	 * @return true表示已有token false没有token
	 */
	public static boolean hasToken() {
		return !TextUtils.isEmpty(getToken());
	}

	public static String getToken() {
		return (String) SharedPrefsUtil.getInstance().get("token", "");
	}

	public static void setToken(String token) {
		SharedPrefsUtil.getInstance().put("token", token);
	}

	public static String getDeviceId() {
		return (String) SharedPrefsUtil.getInstance().get("deviceId", "");
	}

	public static void setDeviceId(String deviceId) {
		SharedPrefsUtil.getInstance().put("deviceId", deviceId);
	}

	public static String getChannel() {
		return (String) SharedPrefsUtil.getInstance().get("channel", "");
	}

	public static void setChannel(String channel) {
		SharedPrefsUtil.getInstance().put("channel", channel);
	}

	public static boolean isStarter() {
		// The key is built from the string form of BaseBusinessApplication.get().
		return (boolean) SharedPrefsUtil.getInstance().get(BaseBusinessApplication.get() + "_starter", false);
	}

	public static void setStarter(boolean starter) {
		SharedPrefsUtil.getInstance().put(BaseBusinessApplication.get() + "_starter", starter);
	}

	/**
	 * Returns null when nothing is stored or after logout.
	 */
	public static UserInfoData getUserInfo() {
		String user_info = (String) SharedPrefsUtil.getInstance().get("user_info", "");
		if (!TextUtils.isEmpty(user_info)) {
			Gson gson = new Gson();
			return gson.fromJson(user_info, UserInfoData.class);
		}

		return null;
	}

	public static void setUserPhone(String phone) {
		SharedPrefsUtil.getInstance().put("user_phone", phone);
	}

	public static String getUserPhone() {
		return (String) SharedPrefsUtil.getInstance().get("user_phone", "");
	}

	public static void setUserInfo(UserInfoData user) {
		Gson gson = new Gson();
		// Gson writes null as the text "null", which getUserInfo parses back to null.
		SharedPrefsUtil.getInstance().put("user_info", gson.toJson(user));
	}

	/**
	 * Token and user info are cleared before the Youzan SDK session ends.
	 */
	public static void logout() {
		UserPrefs.setToken("");
		UserPrefs.setUserInfo(null);
		YouzanSDK.userLogout(BaseApplication.get());

	}

	public static int getLoginType() {
		return (int) SharedPrefsUtil.getInstance().get("login_type", 0);
	}

	public static void setLoginType(int loginType) {
		SharedPrefsUtil.getInstance().put("login_type", loginType);
	}

	public static void setLastUpdateTime(long time) {
		SharedPrefsUtil.getInstance().put("last_update_time", time);
	}

	public static boolean isUpdateExpired() {
		long time = (long) SharedPrefsUtil.getInstance().get("last_update_time", 0L);
		// 6 * 3600 * 1000 = 21,600,000 ms (6 hours); the default of 0 means an unset time always
		// counts as expired.
		return (System.currentTimeMillis() - time) > 6 * 3600 * 1000;
	}

	public static int getAbsCount() {
		return (int) SharedPrefsUtil.getInstance().get("abs_count", 0);
	}

	public static void setAbsCount(int count) {
		SharedPrefsUtil.getInstance().put("abs_count", count);
	}

	public static boolean isChannelSelected() {
		return (boolean) SharedPrefsUtil.getInstance().get("channel_select", false);
	}

	public static void setChannelSelected(boolean selected) {
		SharedPrefsUtil.getInstance().put("channel_select", selected);
	}
}
