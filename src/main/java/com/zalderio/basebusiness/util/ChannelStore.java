/*
 * Reads and writes the channel string under the preference key "channel", with an empty default
 * when unset.
 */
package com.zalderio.basebusiness.util;

import com.common.basecomponent.font.PreferenceHelper;

public class ChannelStore {

	public static String getChannel() {
		return (String) PreferenceHelper.getInstance().get("channel", "");
	}

	public static void setChannel(String channel) {
		PreferenceHelper.getInstance().put("channel", channel);
	}
}
