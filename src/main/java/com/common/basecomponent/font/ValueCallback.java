/*
 * Callback that delivers a single value of type T.
 */
package com.common.basecomponent.font;

/**
 * 单值回调
 */
public interface ValueCallback<T> {

    void onValue(T value);
}
