/*
 * Requests fence data from the content host under "/fence": the tags of one fence and its child
 * fences. Both calls build a versioned CommonHttpRequest carrying the fence id and send it through
 * HttpService. The child lookup also has an overload that forwards a null lifecycle.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

/**
 * 围栏标签
 */
public class FenceApi {
    public static final String path = "/fence";

    /**
     * 根据资讯围栏获取对应标签列表
     */
    public static void getTagsByFence(Context context, String fenceId, OnResponseCallback<FenceData> callback) {

        // A single FenceData is expected, so a class literal is enough for dataType; the list call
        // below needs a TypeToken instead.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getTagByFence")
                .dataType(FenceData.class)
                .addbody("fenceId", fenceId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 根据资讯围栏获取下级围栏列表
     */
    public static void getChildFences(Context context, String fenceId, OnResponseCallback<List<FenceData>> callback) {
        // Forwards null as the LifecycleProvider.
        getChildFences(context, null, fenceId, callback);
    }

    /**
     * 根据资讯围栏获取下级围栏列表
     */
    public static void getChildFences(Context context, LifecycleProvider lifecycle, String fenceId, OnResponseCallback<List<FenceData>> callback) {

        // The TypeToken keeps the List<FenceData> element type past erasure, and the lifecycle is
        // passed on to HttpService with the request.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getChildrenFenceByFence")
                .dataType(new TypeToken<List<FenceData>>() {
                }.getType())
                .addbody("fenceId", fenceId)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }
}
