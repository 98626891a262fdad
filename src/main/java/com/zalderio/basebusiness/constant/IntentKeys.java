/*
 * Keys for Intent extras; a sender and its receiver must use the same constant for the extra to be
 * found.
 */
package com.zalderio.basebusiness.constant;

/**
 * Intent 传参使用的键
 */
public class IntentKeys {

    public static final String EXPERT = "expert";
    public static final String REQUEST_KEY = "request_key";
    public static final String REQUEST_KEY2 = "request_key2";
    public static final String REQUEST_KEY_ANI_IMAGE = "request_key_ani_image";
    public static final String REQUEST_FEN_KEY = "REQUEST_FEN_KEY";
    public static final String REQUEST_JUMP_VIDEO = "request_jump_video";
}
