/*
 * Builds message requests on messageUrl under "/message": a paged list, the unread count and the
 * detail of one message, each handed to HttpService with the caller's callback. None of these
 * requests attaches a version, but buildUrl still uses ApiVersion.pathVersion for page addresses.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

/**
 * 消息
 */
public class MessageApi {
    public static final String path = "/message";

    /**
     * 获取消息列表
     */
    public static void getMessageList(Context context, int currentPage, int pageSize, OnResponseCallback callback) {

        // Paging values are passed unchecked; page 1 with size 20 sends currentPage=1 and
        // pageSize=20.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.messageUrl + path)
                .businessMethod("myMessageList")
                .addbody("currentPage", currentPage)
                .addbody("pageSize", pageSize)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取未读消息
     */
    public static void getUnreadCount(Context context, OnResponseCallback callback) {

        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.messageUrl + path)
                .businessMethod("myUnReadNum")
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取消息详情
     */
    public static void getMessageDetail(Context context, long messageId, OnResponseCallback callback) {

        // Here messageId is a long, while buildUrl takes it as a String.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.messageUrl + path)
                .businessMethod("detail")
                .addbody("messageId", messageId)
                .build();

        HttpService.request(context, request, callback);
    }

    public static String buildUrl(String messageId) {
        // Gives messageUrl + "/message/" + pathVersion + "/" + id, with the id unencoded.
        return ApiConfig.messageUrl + path + "/" + ApiVersion.pathVersion + "/" + messageId;
    }

    public static String buildUrl(String messageId, String version) {
        return ApiConfig.messageUrl + path + "/" + version + "/" + messageId;
    }

}
