/*
 * Receives the outcome of SocialManager.authorize. Every callback reports the platform the caller
 * requested.
 */
package com.common.basecomponent.social;

import java.util.Map;

/**
 * 第三方授权回调
 */
public interface SocialAuthListener {
    void onAuthStart(SocialPlatform platform);

    /**
     * @param data 平台返回的授权信息和用户资料（uid、openid、accessToken 等）
     */
    void onAuthComplete(SocialPlatform platform, int action, Map<String, String> data);

    /**
     * action is the Umeng action code, passed through unchanged.
     */
    void onAuthError(SocialPlatform platform, int action, Throwable t);

    void onCancel(SocialPlatform platform, int action);
}
