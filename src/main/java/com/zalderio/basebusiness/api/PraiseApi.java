/*
 * Holds one call: a versioned "login" request on memberUrl under "/praise", whose YouZanData
 * result goes to the callback.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.YouZanData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

/**
 * 有赞
 */
public class PraiseApi {
    /**
     * Joined to memberUrl rather than contentUrl, and private, unlike the path constants of the
     * other API classes.
     */
    private static final String path = "/praise";

    /**
     * 登录有赞
     */
    public static void login(Context context, OnResponseCallback<YouZanData> callback) {
        // No body fields are sent.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.memberUrl + path)
                .version(ApiVersion.version)
                .businessMethod("login")
                .build();

       HttpService.request(context, request, callback);
    }
}
