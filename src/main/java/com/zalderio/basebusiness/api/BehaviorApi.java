/*
 * Static helpers for likes and other user actions on one content component, all posting to
 * ApiConfig.cmsApiUrl plus "/behavior". Each method builds a CommonHttpRequest naming the server
 * operation and the componentId, then hands it to HttpService.request with the caller's callback.
 * setPraiseByModel only unwraps a ComponentModel and delegates to setPraise. The methods share no
 * state except the global URL, so they can be called in any order.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.entity.BehaviorData;
import com.zalderio.basebusiness.entity.ComponentBehaviorCount;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

/**
 * @ClassName BehaviorApi
 */

public class BehaviorApi {

    /**
     * Path segment joined to ApiConfig.cmsApiUrl for every request in this class.
     */
    public static final String BEHAVIOR_PATH = "/behavior";


    /**
     * @param context
     * @param componentId
     * @param enableStatus
     * @param callback
     */
    public static void setPraise(Context context, String componentId, int enableStatus, OnResponseCallback callback) {

        // A single operation both sets and clears a like; which one happens depends only on
        // enableStatus, which is sent as an int, not a string.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + BEHAVIOR_PATH)
                .businessMethod("praise")
                .addbody("componentId", componentId)
                .addbody("enableStatus", enableStatus)
                .build();

        HttpService.request(context,request,callback);

    }


    /**
     *
     * @param context
     * @param model
     * @param enableStatus
     * @param callback
     */
    public static void setPraiseByModel(Context context, ComponentModel model, int enableStatus, OnResponseCallback callback) {

        // The model must not be null, because getComponentId is called on it before any request is
        // built.
        setPraise(context, model.getComponentId(), enableStatus, callback);
    }

    /**
     *
     * @param context
     * @param componentId
     */
    public static void getPraiseStatus(Context context,String componentId,OnResponseCallback callback) {

        // Asks only for the like state of one component; the callback is untyped, so the caller
        // decides how to read the result.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + BEHAVIOR_PATH)
                .businessMethod("praiseStatus")
                .addbody("componentId", componentId)
                .build();

        HttpService.request(context,request,callback);

    }


    /**
     * 查询用户行为状态
     * @param context
     * @param componentId
     * @param callback
     */
    public static void getBehaviorStatus(Context context,String componentId,OnResponseCallback<BehaviorData> callback){
        // The callback is typed BehaviorData, but no dataType is set on the request.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + BEHAVIOR_PATH)
                .businessMethod("behaviorStatus")
                .addbody("componentId", componentId)
                .build();

        HttpService.request(context,request,callback);
    }

    /**
     * 查询内容下某个用户的行为
     * @param context
     * @param componentId
     * @param callback
     */
    public static void getMemberBehaviorCount(Context context,String componentId,OnResponseCallback<ComponentBehaviorCount> callback){
        // Same single componentId body as getBehaviorStatus; only the server operation name
        // differs.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cmsApiUrl + BEHAVIOR_PATH)
                .businessMethod("getMemberBehaviorCount")
                .addbody("componentId", componentId)
                .build();

        HttpService.request(context,request,callback);
    }


}
