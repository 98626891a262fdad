/*
 * Returns wall-clock milliseconds since the epoch from System.currentTimeMillis.
 */
package com.common.basecomponent.font;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间（毫秒）
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
