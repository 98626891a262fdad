package com.umeng.message;

/**
 * Stand-in for Umeng push's IUmengRegisterCallback, which no registry serves: the result of
 * PushAgent.register.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
