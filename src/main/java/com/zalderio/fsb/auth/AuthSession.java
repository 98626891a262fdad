/*
 * Holds a token with two long values, expireTime and refreshTime, as a plain mutable bean; it does
 * no checks or time calculation itself.
 */
package com.zalderio.fsb.auth;

/**
 * 短信验证码的发送状态：手机号、最后一次计时的时间和当时剩余的毫秒数。
 * 登录页关闭时存入ObjectStore，再次打开时据此恢复倒计时。
 */
public class AuthSession {
    private String token;
    private long expireTime;
    private long refreshTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
