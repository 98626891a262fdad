/*
 * Key names for values kept in local storage, such as the login token, device id, channel and
 * first-run flags; a read finds a value only under the key it was written with.
 */
package com.zalderio.basebusiness.constant;

/**
 * 本地存储使用的键
 */
public class PrefKeys {

    public static final String TOKEN = "token";
    public static final String DEVICE_ID = "deviceId";
    public static final String IS_FIRST_TIME = "is_first_time";
    public static final String HAS_POINT_CHOOSED = "has_point_choosed";
    public static final String CHANNEL = "channel";
    public static final String STARTER = "starter";
    public static final String USER_INFO = "user_info";
    public static final String USER_PHONE = "user_phone";
    public static final String LOGIN_TYPE = "login_type";
    public static final String LAST_UPDATE_TIME = "last_update_time";
    public static final String IS_ABS_FIRST_TIME = "is_abs_first_time";
    public static final String ABS_COUNT = "abs_count";
    public static final String CHANNEL_SELECT = "channel_select";
    /**
     * These five int constants are plain values 1 to 5, unlike the string keys above.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
}
