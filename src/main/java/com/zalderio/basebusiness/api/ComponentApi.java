/*
 * Wraps the component endpoints on the content host: column lists, fences, banners, paged content,
 * headlines, the member's chosen columns and article detail. Each call builds a CommonHttpRequest
 * on contentUrl plus "/component", names a business method, attaches ApiVersion.version and any
 * body fields, then passes it to HttpService with the callback. Several calls come in pairs where
 * the shorter overload forwards null as the LifecycleProvider, so both go through one builder. The
 * buildUrl overloads only compose page addresses.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.entity.NewsHeadlineModel;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

/**
 * 资讯
 */
public class ComponentApi {
    public static final String path = "/component";

    /**
     * Business method sent by getComponentList; editing this string changes the method every
     * content list request names.
     */
    public static final String listMethod = "getListByInformationColumn";
    /**
     * Business method sent by getTopNews.
     */
    public static final String topNewMethod = "getTopNewByInformationColumn";

    /**
     * 获取所有栏目列表
     */
    public static void getColumnList(Context context, OnResponseCallback<List<NewsColumnModel>> callback) {

        // Unlike the fence and banner calls, this builder sets no dataType and sends no body
        // fields.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getInformationColumn")
                .version(ApiVersion.version)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取栏目下资讯围栏标签列表
     */
    public static void getFenceByColumn(Context context, String columnId, OnResponseCallback<List<FenceData>> callback) {
        // Forwards null as the lifecycle so both overloads share one builder.
        getFenceByColumn(context, null, columnId, callback);
    }

    /**
     * 获取栏目下资讯围栏标签列表
     */
    public static void getFenceByColumn(Context context, LifecycleProvider lifecycle, String columnId, OnResponseCallback<List<FenceData>> callback) {

        // The anonymous TypeToken subclass keeps the full List<FenceData> type at runtime, which a
        // plain class literal would lose to erasure, so the element type can be declared as
        // dataType.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getFenceByInformationColumn")
                .dataType(new TypeToken<List<FenceData>>() {
                }.getType())
                .version(ApiVersion.version)
                .addbody("columnId", columnId)
                .build();

        // The lifecycle, null when reached through the short overload, is handed to HttpService
        // with the request.
        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取专区的banner
     *
     * @param columnId 栏目ID
     * @param fenceId  围栏ID
     */
    public static void getBannerByColumn(Context context, String columnId, String fenceId, OnResponseCallback<List<BannerModel>> callback) {
        // Same null-forwarding pattern as getFenceByColumn.
        getBannerByColumn(context, null, columnId, fenceId, callback);
    }

    /**
     * 获取专区的banner
     *
     * @param columnId 栏目ID
     * @param fenceId  围栏ID
     */
    public static void getBannerByColumn(Context context, LifecycleProvider lifecycle, String columnId, String fenceId, OnResponseCallback<List<BannerModel>> callback) {

        // Both ids are added to the body as given, with no null check before addbody.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getBannerByColumn")
                .dataType(new TypeToken<List<BannerModel>>() {
                }.getType())
                .version(ApiVersion.version)
                .addbody("columnId", columnId)
                .addbody("fenceId", fenceId)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取内容列表
     *
     * @param columnId    栏目ID
     * @param fenceId     围栏ID
     * @param currentPage 第几页
     * @param pageSize    每页显示数量
     */
    public static void getComponentList(Context context, String columnId, String fenceId, int currentPage, int pageSize, OnResponseCallback<List<ComponentModel>> callback) {
        getComponentList(context, null, columnId, fenceId, currentPage, pageSize, callback);
    }

    /**
     * 获取内容列表
     *
     * @param columnId    栏目ID
     * @param fenceId     围栏ID
     * @param currentPage 第几页
     * @param pageSize    每页显示数量
     */
    public static void getComponentList(Context context, LifecycleProvider lifecycle, String columnId, String fenceId, int currentPage, int pageSize, OnResponseCallback<List<ComponentModel>> callback) {

        // currentPage and pageSize are sent as ints exactly as passed, with no range check here;
        // for example, page 2 with size 20 sends currentPage=2 and pageSize=20.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod(listMethod)
                .dataType(new TypeToken<List<ComponentModel>>() {
                }.getType())
                .version(ApiVersion.version)
                .addbody("columnId", columnId)
                .addbody("fenceId", fenceId)
                .addbody("currentPage", currentPage)
                .addbody("pageSize", pageSize)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取头条内容列表
     *
     * @param showStatus 位置
     * @param fenceId    围栏ID
     * @param currentPage 第几页
     */
    public static void getTopNews(Context context, int showStatus, String fenceId, int currentPage, OnResponseCallback<List<NewsHeadlineModel>> callback) {
        // Forwards null as the lifecycle.
        getTopNews(context, null, showStatus, fenceId, currentPage, callback);
    }

    /**
     * 获取头条内容列表
     *
     * @param showStatus 位置
     * @param fenceId    围栏ID
     * @param currentPage 第几页
     */
    public static void getTopNews(Context context, LifecycleProvider lifecycle, int showStatus, String fenceId, int currentPage, OnResponseCallback<List<NewsHeadlineModel>> callback) {

        // pageSize is fixed at 10, so callers choose only the page and every page asks for ten
        // items.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod(topNewMethod)
                .dataType(new TypeToken<List<NewsHeadlineModel>>() {
                }.getType())
                .version(ApiVersion.version)
                .addbody("showStatus", showStatus)
                .addbody("fenceId", fenceId)
                .addbody("currentPage", currentPage)
                .addbody("pageSize", 10)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取用户已设置栏目列表
     */
    public static void getMemberColumn(Context context, OnResponseCallback callback) {

        // The callback is raw, but dataType still declares List<NewsColumnModel> as the expected
        // payload type.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getMemberInformationColumn")
                .dataType(new TypeToken<List<NewsColumnModel>>() {
                }.getType())
                .version(ApiVersion.version)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取未设置栏目列表
     */
    public static void getUnsetColumn(Context context, OnResponseCallback callback) {

        // Same shape as getMemberColumn; only the business method name differs.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getUnSetInformationColumn")
                .dataType(new TypeToken<List<NewsColumnModel>>() {
                }.getType())
                .version(ApiVersion.version)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 设置我的栏目
     */
    public static void setMemberColumn(Context context, List columnList, OnResponseCallback callback) {
        // Forwards null as the lifecycle.
        setMemberColumn(context, null, columnList, callback);
    }

    /**
     * 设置我的栏目
     */
    public static void setMemberColumn(Context context, LifecycleProvider lifecycle, List columnList, OnResponseCallback callback) {

        // The raw List goes into the body as a single value under columnList, and its element type
        // is not checked here.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("setMemberInformationColumn")
                .addbody("columnList", columnList)
                .version(ApiVersion.version)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取文章详情
     *
     * @param componentId 资讯ID
     */
    public static void getComponentDetail(Context context, String componentId, OnResponseCallback callback) {

        // Only the component id is sent, and no dataType is declared.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("detail")
                .addbody("componentId", componentId)
                .version(ApiVersion.version)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取内容主页
     */
    public static String buildUrl(String componentId) {
        // Joins contentUrl, "/component", the path version and the id; for id "abc" the result
        // ends in "/component/" + pathVersion + "/abc".
        return ApiConfig.contentUrl + path + "/" + ApiVersion.pathVersion + "/" + componentId;
    }

    /**
     * 获取内容主页
     */
    public static String buildUrl(String componentId, String version) {
        // Same join, with a caller-chosen version in place of ApiVersion.pathVersion. The id is
        // concatenated unencoded, so a slash in it adds a path segment.
        return ApiConfig.contentUrl + path + "/" + version + "/" + componentId;
    }
}
