/*
 * Favorites API: it builds collect URLs and sends a single add-or-remove request. The two URL
 * builders concatenate cmsApiUrl, "/collect", a version or type segment, and a method name.
 * collectComponent sends the request, and toggleCollect only forwards to it.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

/**
 * 类描述： 收藏API
 */

public class CollectApi {

    public static final String COLLECT_PATH = "/collect";
    public static final String COLLECT_LIST_METHOD = "getCollectList";

    /**
     * 构建全链接url
     *
     * @param apiMethod
     * @return
     */
    public static String getCollectUrl(String apiMethod) {
        // For example, getCollectUrl("getCollectList") gives cmsApiUrl + "/collect/" + VERSION_1 +
        // "/getCollectList", with the version inserted through string concatenation.
        return ApiConfig.cmsApiUrl + COLLECT_PATH + "/" + ApiConfig.ApiVersion.VERSION_1 + "/" + apiMethod;
    }

    /**
     * Same layout as getCollectUrl, but the caller's type string takes the place of the version
     * segment.
     */
    public static String getCollectUrlForType(String apiMethod, String type) {
        return ApiConfig.cmsApiUrl + COLLECT_PATH + "/" + type + "/" + apiMethod;
    }


    /**
     * 收藏 取消收藏
     *
     * @param context
     * @param componentId
     * @param enableStatus
     * @param callback
     */
    public static void collectComponent(Context context, String componentId, int enableStatus, OnResponseCallback<Void> callback) {

        // Adding and removing a favorite both use this one operation; enableStatus, sent as an
        // int, chooses which happens.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + COLLECT_PATH)
                .businessMethod("collectComponent")
                .addbody("componentId", componentId)
                .addbody("enableStatus", enableStatus)
                .build();
        HttpService.request(context, request, callback);
    }


    /**
     * 收藏 取消收藏
     *
     * @param context
     * @param componentId
     * @param enableStatus
     * @param callback
     */
    public static void toggleCollect(Context context, String componentId, int enableStatus, OnResponseCallback<Void> callback) {

        // Only forwards to collectComponent with the same arguments, so the two methods always
        // send identical requests.
        collectComponent(context, componentId, enableStatus, callback);
    }


}
