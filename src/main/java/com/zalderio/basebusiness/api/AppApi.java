/*
 * Static helpers that each build one CommonHttpRequest for the CMS "/app" endpoint and send it
 * with HttpService.request, passing the caller's callback through unchanged. Each request has the
 * same shape: the URL is ApiConfig.cmsApiUrl plus APP_PATH, businessMethod names the server
 * operation, and addbody adds the form fields. The URL is read on every call, so whichever host
 * ServerConfig.setEnvironment set last is the one used. Nothing else is shared between the
 * methods, and they can be called in any order.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;
import android.os.Build;

import com.common.basecomponent.BaseApplication;
import com.zalderio.basebusiness.entity.ArticleShareData;
import com.zalderio.basebusiness.entity.TemplateData;
import com.zalderio.basebusiness.entity.UpdateAppData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.util.UserPrefs;

/**
 * @ClassName AppApi
 */

public class AppApi {

    public static final String APP_PATH = "/app";

    /**
     * 上报设备信息
     *
     * @param context
     * @param callback
     */
    public static void reportDeviceInfo(Context context, OnResponseCallback callback) {

        // Every value is read when the call is made: the device id and channel come from
        // UserPrefs, the version name from BaseApplication, and the OS release, model and brand
        // from android.os.Build. The model is sent under the key "mode".
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + APP_PATH)
                .businessMethod("device")
                .addbody("deviceId", UserPrefs.getDeviceId())
                .addbody("platform", "Android")
                .addbody("appVersion", BaseApplication.get().getAppVersionName())
                .addbody("osVersion", Build.VERSION.RELEASE)
                .addbody("mode", Build.MODEL)
                .addbody("channel", UserPrefs.getChannel())
                .addbody("brand", Build.BRAND)
                .build();

        HttpService.request(context, request, callback);
    }


    /**
     * 上传友盟推送token
     *
     * @param context
     * @param umengToken
     * @param callback
     */
    public static void uploadUmengToken(Context context, String umengToken, OnResponseCallback callback) {
        // The token is sent exactly as passed, with no check for null or empty.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + APP_PATH)
                .businessMethod("umengtoken")
                .addbody("umengToken", umengToken)
                .build();
        HttpService.request(context, request, callback);

    }

    /**
     * 提交意见反馈
     *
     * @param context
     * @param communication
     * @param feedbackContent
     * @param imgs
     * @param callback
     */
    public static void submitFeedback(Context context, String communication, String feedbackContent, String imgs, OnResponseCallback callback) {
        // The server operation name and all three fields are sent as given; imgs is a single
        // string rather than a list.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + APP_PATH)
                .businessMethod("addFeedaback")
                .addbody("communication", communication)
                .addbody("feedbackContent", feedbackContent)
                .addbody("imgs", imgs)
                .build();
        HttpService.request(context, request, callback);

    }


    /**
     * 检查最新版本
     *
     * @param context
     * @param callback
     */
    public static void checkLatestVersion(Context context, OnResponseCallback callback) {

        // The callback is untyped here, so UpdateAppData is named through dataType to set the type
        // of the response data.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + APP_PATH)
                .businessMethod("resentVersion")
                .dataType(UpdateAppData.class)
                .build();

        HttpService.request(context, request, callback);

    }


    /**
     * 获取分享模板列表
     *
     * @param context
     * @param labelId
     * @param callback
     */
    public static void listShareTemplates(Context context, String labelId, OnResponseCallback<TemplateData> callback) {

        // This is the only request in this class that sets VERSION_2; the others leave the version
        // at the builder's default.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + APP_PATH)
                .version(ApiConfig.ApiVersion.VERSION_2)
                .businessMethod("listShareTemplate")
                .dataType(TemplateData.class)
                .addbody("labelId", labelId)
                .build();

        HttpService.request(context, request, callback);

    }


    /**
     * 获取其他类型详情的分享数据
     *
     * @param context
     * @param componentId
     * @param content
     * @param callback
     */
    public static void getOtherShareData(Context context, String componentId, String content, OnResponseCallback<ArticleShareData> callback) {
        // Both fields are plain strings passed through unchanged, and build() is chained on the
        // last addbody line.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + APP_PATH)
                .businessMethod("otherShare")
                .addbody("componentId", componentId)
                .addbody("content", content).build();
        HttpService.request(context, request, callback);
    }

}
