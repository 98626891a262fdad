/*
 * Computes the MD5 digest of a string's UTF-8 bytes as hex. Both checked exceptions are rethrown
 * unchecked, because Java platforms must support MD5 and UTF-8.
 */
package com.common.basecomponent.font;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class HashUtils {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0–255, and %02x pads to two digits:
                // byte -1 gives "ff" and byte 10 gives "0a". The 16 digest bytes therefore always
                // give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
