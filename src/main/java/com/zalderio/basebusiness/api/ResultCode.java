/*
 * Collects integer status codes as constants; CODE_SUCCESS is 200, and the others are named only
 * by their numbers.
 */
package com.zalderio.basebusiness.api;

/**
 * 请求状态码
 */
public class ResultCode {

    public static final int CODE_6672 = 6672;

    public static final int CODE_6671 = 6671;

    public static final int CODE_9521 = 9521;

    public static final int CODE_9522 = 9522;

    public static final int CODE_9527 = 9527;

    public static final int CODE_9528 = 9528;

    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 200;
}
