/*
 * Typed accessors over the shared PreferenceHelper store for launch flags, the login token, device
 * id, channel, user info and a few counters. Each getter casts the stored object to the expected
 * type and supplies a default for missing keys. The user record is stored as Gson JSON and read
 * back into UserInfoData. logout clears the token and user info locally and logs out of the Youzan
 * SDK.
 */
package com.zalderio.basebusiness.util;

import android.text.TextUtils;

import com.common.basecomponent.BaseApplication;
import com.common.basecomponent.font.AppUtils;
import com.common.basecomponent.font.PreferenceHelper;
import com.zalderio.basebusiness.BaseBusinessApplication;
import com.zalderio.basebusiness.constant.PrefKeys;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.google.gson.Gson;
import com.youzan.sdk.YouzanSDK;

public class UserPrefs {
	/**
	 * 是否第一次启动
	 * true是，false不是
	 */
	public static boolean isFirstTime() {
		return (boolean) PreferenceHelper.getInstance().get(PrefKeys.IS_FIRST_TIME, true);
	}

	public static void setFirstTime(boolean flag) {
		PreferenceHelper.getInstance().put(PrefKeys.IS_FIRST_TIME, flag);
	}

	public static boolean isFirstTimeInApp() {
		// The key is prefixed with the current version name, so the flag reads true again after
		// each version change; e.g. version 2.1 uses the key 2.1_is_first_time.
		return (boolean) PreferenceHelper.getInstance().get(AppUtils.getVersionName(BaseBusinessApplication.get()) + "_is_first_time", true);
	}

	public static void setFirstTimeInApp(boolean flag) {
		PreferenceHelper.getInstance().put(AppUtils.getVersionName(BaseBusinessApplication.get()) + "_is_first_time", flag);
	}

	public static boolean isV2FirstTime() {
		return (boolean) PreferenceHelper.getInstance().get("V2_is_first_time", true);
	}

	public static void setV2FirstTime(boolean first) {
		PreferenceHelper.getInstance().put("V2_is_first_time", first);
	}

	/**
	 * Reads the same key as isFirstTime, so either setter changes the result of both getters.
	 */
	public static boolean isFirstLaunch() {
		return (boolean) PreferenceHelper.getInstance().get(PrefKeys.IS_FIRST_TIME, true);
	}

	public static void setFirstLaunch(boolean flag) {
		PreferenceHelper.getInstance().put(PrefKeys.IS_FIRST_TIME, flag);
	}

	/**
	 * token
	 *
	 * @return true表示已有token false没有token
	 */
	public static boolean hasToken() {
		// Any non-empty token counts, and its validity is not checked.
		return !TextUtils.isEmpty(getToken());
	}

	public static String getToken() {
		return (String) PreferenceHelper.getInstance().get(PrefKeys.TOKEN, "");
	}

	public static void setToken(String token) {
		PreferenceHelper.getInstance().put(PrefKeys.TOKEN, token);
	}

	public static String getDeviceId() {
		return (String) PreferenceHelper.getInstance().get(PrefKeys.DEVICE_ID, "");
	}

	public static void setDeviceId(String deviceId) {
		PreferenceHelper.getInstance().put(PrefKeys.DEVICE_ID, deviceId);
	}

	public static String getChannel() {
		return (String) PreferenceHelper.getInstance().get(PrefKeys.CHANNEL, "");
	}

	public static void setChannel(String channel) {
		PreferenceHelper.getInstance().put(PrefKeys.CHANNEL, channel);
	}

	public static boolean isStarter() {
		return (boolean) PreferenceHelper.getInstance().get(PrefKeys.STARTER, false);
	}

	public static void setStarter(boolean starter) {
		PreferenceHelper.getInstance().put(PrefKeys.STARTER, starter);
	}

	public static UserInfoData getUserInfo() {
		String user_info = (String) PreferenceHelper.getInstance().get(PrefKeys.USER_INFO, "");
		// Returns null when no user info is stored.
		if (!TextUtils.isEmpty(user_info)) {
			Gson gson = new Gson();
			return gson.fromJson(user_info, UserInfoData.class);
		}

		return null;
	}

	public static void setUserPhone(String phone) {
		PreferenceHelper.getInstance().put(PrefKeys.USER_PHONE, phone);
	}

	public static String getUserPhone() {
		return (String) PreferenceHelper.getInstance().get(PrefKeys.USER_PHONE, "");
	}

	public static void setUserInfo(UserInfoData user) {
		Gson gson = new Gson();
		// Passing null stores Gson's text null, which getUserInfo parses back to null.
		PreferenceHelper.getInstance().put(PrefKeys.USER_INFO, gson.toJson(user));
	}

	public static void logout() {
		// Clearing the token makes hasToken return false right away.
		UserPrefs.setToken("");
		UserPrefs.setUserInfo(null);
		YouzanSDK.userLogout(BaseApplication.get());

	}

	public static int getLoginType() {
		// The cast needs the stored value to be an Integer, and 0 is returned when the key is
		// unset.
		return (int) PreferenceHelper.getInstance().get(PrefKeys.LOGIN_TYPE, 0);
	}

	public static void setLoginType(int loginType) {
		PreferenceHelper.getInstance().put(PrefKeys.LOGIN_TYPE, loginType);
	}

	public static void setLastUpdateTime(long time) {
		PreferenceHelper.getInstance().put(PrefKeys.LAST_UPDATE_TIME, time);
	}

	public static boolean isUpdateExpired() {
		long time = (long) PreferenceHelper.getInstance().get(PrefKeys.LAST_UPDATE_TIME, 0L);
		// Six hours in milliseconds is 21,600,000. With no stored time the default 0 makes any
		// current clock count as expired.
		return (System.currentTimeMillis() - time) > 6 * 3600 * 1000;
	}

	public static int getAbsCount() {
		return (int) PreferenceHelper.getInstance().get(PrefKeys.ABS_COUNT, 0);
	}

	public static void setAbsCount(int count) {
		// Overwrites the stored count rather than incrementing it.
		PreferenceHelper.getInstance().put(PrefKeys.ABS_COUNT, count);
	}

	public static boolean isChannelSelected() {
		return (boolean) PreferenceHelper.getInstance().get(PrefKeys.CHANNEL_SELECT, false);
	}

	public static void setChannelSelected(boolean selected) {
		PreferenceHelper.getInstance().put(PrefKeys.CHANNEL_SELECT, selected);
	}
}
