/*
 * getInstance returns the static instance field as it stands, and onError and onException do
 * nothing here.
 */
package com.zalderio.tracking;

public class ErrorHandler {
    protected static ErrorHandler instance;

    public static ErrorHandler getInstance() {
        return instance;
    }

    public void onError(String content) {
    }

    public void onException(Throwable e) {
    }
}
