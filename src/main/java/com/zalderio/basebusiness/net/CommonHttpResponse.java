/*
 * Carries the outcome of one request from HttpService to its callers: success() fills only the
 * business flag and the parsed data, and failure() fills only the status and the optional
 * exception. On success the status is therefore null, and on failure the flag stays false and the
 * data stays null.
 */
package com.zalderio.basebusiness.net;

/**
 * 一次请求的结果：业务是否成功、解析后的数据、失败状态和异常
 */
public class CommonHttpResponse {

    private boolean businessSuccessful;
    private Object data;
    private ResponseStatus status;
    private Throwable exception;

    /**
     * Package-private, so only code in this package, such as HttpService.execute, can build a
     * successful result; status and exception stay null.
     */
    static CommonHttpResponse success(Object data) {
        CommonHttpResponse response = new CommonHttpResponse();
        response.businessSuccessful = true;
        response.data = data;
        return response;
    }

    /**
     * The exception may be null, for example for a non-2xx HTTP reply or a business code other
     * than success, where only the status explains the failure.
     */
    static CommonHttpResponse failure(ResponseStatus status, Throwable exception) {
        CommonHttpResponse response = new CommonHttpResponse();
        response.status = status;
        response.exception = exception;
        return response;
    }

    public boolean isBusinessSuccessful() {
        return businessSuccessful;
    }

    public Object getData() {
        return data;
    }

    /**
     * 失败时不为null
     */
    public ResponseStatus getStatus() {
        return status;
    }

    public Throwable getException() {
        return exception;
    }
}
