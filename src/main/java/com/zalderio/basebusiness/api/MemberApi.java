/*
 * Builds member-service requests on memberUrl: SMS codes, a registration check, platform, password
 * and SMS login, token refresh, logout, profile reads and updates, and password change or reset.
 * Passwords, SMS codes and the platform open id are put after the current time in milliseconds and
 * a "|", passed through RsaEncryptor.encrypt, and sent as one ciphertext field. Mobile numbers,
 * the access token and the union id are sent as plain fields. Only getMyInfo and updateUserInfo
 * attach ApiVersion.version, and every request goes through HttpService to the caller's callback.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.common.basecomponent.social.SocialPlatform;
import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.PlatformInfoData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.basebusiness.util.RsaEncryptor;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * 会员
 */
public class MemberApi {
    public static final String path = "/member";

    /**
     * Business method names that loginByPlatform picks according to the platform type.
     */
    public static final String qqLoginMethod = "qqLogin";
    public static final String wechatLoginMethod = "wechatLogin";
    public static final String sinaLoginMethod = "sinaLogin";

    /**
     * 发送短信验证码
     *
     * @param mobile  手机号
     */
    public static void sendSms(Context context, String mobile, String smsType, OnResponseCallback callback) {

        // Uses the "/sms" path rather than "/member", and sets no version.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + "/sms")
                .businessMethod("send")
                .addbody("mobile", mobile)
                .addbody("smsType", smsType)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 检测手机号是否注册
     *
     * @param mobile 手机号
     */
    @Deprecated
    public static void checkMobileRegistered(Context context, String mobile, OnResponseCallback callback) {

        // The business method "register/check" contains a slash, as do token/refresh, pwd/update,
        // pwd/forget and info/update below.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("register/check")
                .addbody("mobile", mobile)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 第三方登录
     */
    public static void loginByPlatform(Context context, PlatformInfoData infoData, OnResponseCallback callback) {

        // The builder stays unbuilt so the platform branch can set its own method and fields
        // before the shared ones are added.
        CommonHttpRequest.Builder builder = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path);

        // Only the WEIXIN branch also sends unionid, taken from getUid. For a type that matches
        // none of the three branches, no business method is set, and the request is still built
        // and sent.
        if (infoData.getType() == SocialPlatform.WEIXIN) {
            builder.businessMethod(wechatLoginMethod);
            builder.addbody("unionid", infoData.getUid());
        } else if (infoData.getType() == SocialPlatform.QQ) {
            builder.businessMethod(qqLoginMethod);
        } else if (infoData.getType() == SocialPlatform.SINA) {
            builder.businessMethod(sinaLoginMethod);
        }

        // The open id gets the current millis and a bar as a prefix before encryption; at 1000 ms
        // with open id "abc" the plaintext is "1000|abc". The access token is added unencrypted.
        builder.addbody("ciphertext", RsaEncryptor.encrypt(System.currentTimeMillis() + "|" + infoData.getOpenId()));
        builder.addbody("accessToken", infoData.getAccessToken());
        HttpService.request(context, builder.build(), callback);
    }

    /**
     * 密码登录
     */
    public static void loginByPassword(Context context, String mobile, String password, OnResponseCallback callback) {

        // Because of the timestamp prefix, the same password gives a different plaintext on each
        // call.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("loginByPwd")
                .addbody("ciphertext", RsaEncryptor.encrypt(System.currentTimeMillis() + "|" + password))
                .addbody("mobile", mobile)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 验证码登录
     */
    public static void loginBySms(Context context, String mobile, String smsCode, OnResponseCallback callback) {

        // Same scheme as the password login, with the SMS code in place of the password.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("loginBySms")
                .addbody("ciphertext", RsaEncryptor.encrypt(System.currentTimeMillis() + "|" + smsCode))
                .addbody("mobile", mobile)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 刷新token
     */
    public static void refreshToken(Context context, OnResponseCallback callback) {

        // Sends only the path and business method, with no body fields.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("token/refresh")
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 退出登录
     */
    public static void logout(Context context, OnResponseCallback callback) {

        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("logout")
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取用户信息
     */
    public static void getMyInfo(Context context, OnResponseCallback callback) {

        // One of only two member calls that attach ApiVersion.version.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getMyMemberInfo")
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取用户信息
     */
    public static void getMemberInfo(Context context, String memberId, OnResponseCallback callback) {

        // Here memberId is a String, unlike the long that HealthScalesApi uses.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("getOtherMemberInfo")
                .addbody("memberId", memberId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 修改密码
     *
     * @param mobile      手机号
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public static void updatePassword(Context context, String mobile, String oldPassword, String newPassword, OnResponseCallback callback) {

        // Three parts are joined here: millis, old password and new password, as in
        // "1000|old|new". A "|" inside a password adds one more separator to the plaintext.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("pwd/update")
                .addbody("mobile", mobile)
                .addbody("ciphertext", RsaEncryptor.encrypt(System.currentTimeMillis() + "|" + oldPassword + "|" + newPassword))
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 找回密码
     *
     * @param mobile      手机号
     * @param smsCode     验证码
     * @param newPassword 新密码
     */
    public static void resetPassword(Context context, String mobile, String smsCode, String newPassword, OnResponseCallback callback) {

        // Same three-part layout, with the SMS code in the middle slot.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .businessMethod("pwd/forget")
                .addbody("mobile", mobile)
                .addbody("ciphertext", RsaEncryptor.encrypt(System.currentTimeMillis() + "|" + smsCode + "|" + newPassword))
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 修改个人资料
     */
    public static void updateUserInfo(Context context, UserInfoData infoData, OnResponseCallback callback) {

        // The profile object is round-tripped through JSON into a sorted TreeMap, so every
        // serialized field becomes a body entry under its JSON name.
        String userInfo_str = JsonUtil.getGson().toJson(infoData);
        TreeMap<String, Object> map_body = JsonUtil.getGson().fromJson(userInfo_str, new TypeToken<TreeMap<String, Object>>() {
        }.getType());

        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .version(ApiVersion.version)
                .businessMethod("info/update")
                .addBodyMap(map_body)
                .build();

        HttpService.request(context, request, callback);
    }

    public static String buildUrl(String memberId) {
        // With pathVersion "v1" and id "9" this gives memberUrl followed by "/member/v1/9".
        return ApiConfig.memberUrl + path + "/" + ApiVersion.pathVersion + "/" + memberId;
    }

    /**
     * The caller chooses the version segment instead of ApiVersion.pathVersion.
     */
    public static String buildUrl(String memberId, String version) {
        return ApiConfig.memberUrl + path + "/" + version + "/" + memberId;
    }
}
