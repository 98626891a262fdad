/*
 * Holds a channel name and extra key-value information in final fields. The map reference given is
 * stored and returned as it is.
 */
package com.talletra.apk.reader;

import java.util.Map;

/**
 * @描述: APK渠道信息
 */
public final class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
