/*
 * Receives the outcome of a ShareHelper share, with the platform already mapped from the Umeng
 * media type.
 */
package com.common.basecomponent.social;

/**
 * 分享回调
 */
public interface ShareListener {
    void onStart(SocialPlatform platform);

    void onResult(SocialPlatform platform);

    void onError(SocialPlatform platform, Throwable t);

    void onCancel(SocialPlatform platform);
}
