/*
 * Static helpers for campaign and advertising calls, all posting to ApiConfig.cmsApiUrl plus
 * "/campaign" through HttpService.request. Each method builds a CommonHttpRequest with a fixed
 * server operation name and, at most, a few constant body fields. None of them take user-supplied
 * parameters, so the same call always sends the same request body.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.entity.AdsData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

import java.util.List;

/**
 * 类描述：营销活动
 */

public class CampaignApi {

    public static final String CAMPAIGN_PATH = "/campaign";

    /**
     * 获取活动模板
     *
     * @param context
     * @param callback
     */
    public static void getActivityTemplate(Context context, OnResponseCallback callback) {

        // No body fields are added, so the request carries only the operation name.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + CAMPAIGN_PATH)
                .businessMethod("getActivityTemplate")
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取活动内容
     *
     * @param context
     * @param callback
     */
    public static void getActivity(Context context, OnResponseCallback callback) {
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + CAMPAIGN_PATH)
                .businessMethod("getActivity")
                .build();

        HttpService.request(context, request, callback);
    }


    /**
     * 参与活动
     *
     * @param context
     * @param callback
     */
    public static void joinActivity(Context context, OnResponseCallback callback) {
        // clickNum is always the string "1", so each call counts as exactly one participation
        // click.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + CAMPAIGN_PATH)
                .businessMethod("joinActivity")
                .addbody("clickNum", "1")
                .build();

        HttpService.request(context, request, callback);
    }


    /**
     * 获取广告列表
     * @param context
     * @param callback
     */
    public static void getAdvertising(Context context, OnResponseCallback<List<AdsData>> callback) {

        // column and fence are sent as the int -1, not as strings; the callback expects
        // List<AdsData>, but no dataType is set here.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + CAMPAIGN_PATH)
                .businessMethod("advertising")
                .addbody("column", -1)
                .addbody("fence", -1)
                .build();

        HttpService.request(context, request, callback);
    }
}
