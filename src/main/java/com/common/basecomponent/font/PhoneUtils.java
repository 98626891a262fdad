/*
 * Checks mobile numbers and formats numbers and durations for display, using static methods that
 * keep no state. The EditText checks trim the field text and then apply the same rules used for
 * plain strings.
 */
package com.common.basecomponent.font;

import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 手机号校验与数字、时长的显示格式
 */
public class PhoneUtils {

    /**
     * 11 位、以 1 开头的手机号
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * 输入框中的内容（去掉首尾空白）是否为手机号
     */
    public static boolean checkPhone(EditText editText) {
        // Leading and trailing spaces are removed first, so a number typed with a trailing space
        // still passes.
        return isPhoneNumber(editText.getText().toString().trim());
    }

    /**
     * Returns true only for exactly eleven ASCII digits starting with 1. Null returns false
     * instead of throwing.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_PATTERN.matcher(text).matches();
    }

    /**
     * 输入框中的内容（去掉首尾空白）是否至少有 minLength 个字符
     */
    public static boolean checkLength(EditText editText, int minLength) {
        return editText.getText().toString().trim().length() >= minLength;
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 显示为 138****5678；不是 11 位时原样返回
     */
    public static String formatMobile(String mobile) {
        // Only the length is checked, so any 11-character string is masked.
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 计数显示：一万以下原样，一万起以“万”为单位保留一位小数，如 12345 显示为 1.2万
     */
    public static String formatNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Divides as a float, then rounds to one decimal: 12345 becomes 1.2345 and prints 1.2,
        // while 19999 rounds up to 2.0万.
        return String.format(Locale.CHINA, "%.1f万", number / 10000f);
    }

    /**
     * 时长（秒）显示为 分:秒，如 125 显示为 02:05；一小时起为 时:分:秒
     */
    public static String formatTime(int seconds) {
        // Minutes come from the remainder after whole hours, so 3725 becomes 1, 2 and 5 and prints
        // 1:02:05. The hour field is not zero-padded.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
