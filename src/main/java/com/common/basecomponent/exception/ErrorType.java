package com.common.basecomponent.exception;

/**
 * 请求失败的类型
 */
public enum ErrorType {
    /**
     * 网络错误：请求没有得到服务器的应答
     */
    NETWORK_ERROR,
    /**
     * 业务错误：服务器应答了，但业务码不是成功
     */
    BUSINESS_ERROR
}
