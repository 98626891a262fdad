/*
 * Gives every caller one shared Gson with default settings, so serialization and parsing behave
 * the same across the app.
 */
package com.zalderio.basebusiness.util;

import com.google.gson.Gson;

/**
 * 共用的Gson实例（Gson线程安全）
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
