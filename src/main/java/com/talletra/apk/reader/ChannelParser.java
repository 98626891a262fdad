/*
 * Reads channel data stored in an APK. readContent fetches a string through FileReader using a
 * fixed signature value, readPairs parses it as a JSON object into a string map, and readChannel
 * moves the channel entry out of that map into a ChannelInfo.
 */
package com.talletra.apk.reader;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: APK渠道读取类
 */
public final class ChannelParser {

    public static final String CHANNEL_KEY = "channel";

    private ChannelParser() {
    }

    public static ChannelInfo readChannel(File file) {
        ChannelInfo channelInfo = null;
        Map<String, String> values = readPairs(file);
        if (values != null) {
            String channel = values.get(CHANNEL_KEY);
            // The channel key is removed so the ChannelInfo's map holds only the remaining
            // entries; a missing key gives a null channel.
            values.remove(CHANNEL_KEY);
            channelInfo = new ChannelInfo(channel, values);
        }
        return channelInfo;
    }

    // 读取键值对
    public static Map<String, String> readPairs(File file) {
        Map<String, String> values = null;
        try {
            String data = readContent(file);
            if (data != null) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator it = jsonObject.keys();
                Map<String, String> pairs = new HashMap<String, String>();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // getString turns numbers and booleans into their text form; malformed JSON is
                    // printed and the method returns null.
                    pairs.put(key, jsonObject.getString(key));
                }
                values = pairs;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    // 读取键值对内容
    public static String readContent(File file) {
        int sign = 0x71777777;
        return FileReader.readString(file, sign);
    }

}
