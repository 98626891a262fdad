/*
 * Wraps the platform Base64 encoder, turning bytes into a string with the NO_WRAP flag.
 */
package com.common.basecomponent.crypto.codec;

import android.util.Base64;

/**
 * Base64 编码
 */
public class Base64Utils {

    /**
     * 编码为不换行的 Base64 字符串
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
