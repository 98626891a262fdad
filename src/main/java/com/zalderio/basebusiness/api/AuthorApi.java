/*
 * Builds request descriptors and page addresses for the author resource on the content host.
 * getAuthorInfo sends a versioned "info" call with the component id through HttpService to the
 * caller's callback. The buildUrl overloads only join host, path, version and id into a string and
 * send nothing.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

import java.util.List;

/**
 * 作者
 */
public class AuthorApi {
    public static final String path = "/author";

    /**
     * 获取作者详情
     */
    public static void getAuthorInfo(Context context, String componentId, OnResponseCallback<ComponentModel> callback) {

        // The url is contentUrl plus "/author", and the component id is the only body field.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("info")
                .addbody("componentId", componentId)
                .build();

        HttpService.request(context, request, callback);
    }

    public static void getAuthorList(Context context, String id, OnResponseCallback<List<ComponentModel>> callback) {

    }

    /**
     * 获取内容主页
     */
    public static String buildUrl(String authorId) {
        // With pathVersion "v1" and id "7" this yields contentUrl followed by "/author/v1/7".
        return ApiConfig.contentUrl + path + "/" + ApiVersion.pathVersion + "/" + authorId;
    }

    /**
     * 获取内容主页
     */
    public static String buildUrl(String authorId, String version) {
        return ApiConfig.contentUrl + path + "/" + version + "/" + authorId;
    }
}
