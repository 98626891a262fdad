package com.bilibili.boxing.loader;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: told whether an
 * {@link IBoxingMediaLoader#displayRaw} load worked.
 */
public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
