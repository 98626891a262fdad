/*
 * Describes a failed request as an error type, a code and a message. HttpService fills the code
 * with the HTTP status, -1 or the server's business code, depending on where it failed. All fields
 * are final, so a status never changes after construction.
 */
package com.zalderio.basebusiness.net;

import com.common.basecomponent.exception.ErrorType;

/**
 * 请求失败时的状态：错误类型、业务码（网络错误时为HTTP状态码，没有应答时为-1）和说明
 */
public class ResponseStatus {

    private final ErrorType errorType;
    private final int code;
    private final String message;

    public ResponseStatus(ErrorType errorType, int code, String message) {
        this.errorType = errorType;
        this.code = code;
        this.message = message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, code 404 and message Not Found give the error type's string followed by
        // (404): Not Found; a null message prints as null.
        return errorType + "(" + code + "): " + message;
    }
}
