/*
 * Plain holder for the result of third-party authorization; it is not Parcelable and only the
 * factory method fills it.
 */
package com.zalderio.basebusiness.entity;

import com.common.basecomponent.social.SocialPlatform;

import java.util.Map;

/**
 * 第三方平台授权结果：平台、uid（微信为unionid）、openid、accessToken，用于第三方登录
 */
public class PlatformInfoData {

    private SocialPlatform type; //授权平台
    private String uid;
    private String openId;
    private String accessToken;

    /**
     * 由第三方授权回调的数据生成
     *
     * @param response 授权返回的数据（uid, openid, access_token）
     * @param platform 授权平台
     */
    public static PlatformInfoData initWithResponse(Map<String, String> response, SocialPlatform platform) {
        // The platform is always stored, even when the response map is null.
        PlatformInfoData data = new PlatformInfoData();
        data.type = platform;
        // With a null map, uid, openId and accessToken all stay null. A missing key also yields
        // null, because Map.get returns null for absent keys.
        if (response != null) {
            data.uid = response.get("uid");
            data.openId = response.get("openid");
            data.accessToken = response.get("access_token");
        }
        return data;
    }

    public SocialPlatform getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
