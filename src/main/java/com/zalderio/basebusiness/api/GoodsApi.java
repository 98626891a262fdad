/*
 * Builds goods requests on the content host under "/goods": the goods fence, a paged goods list
 * filtered by fence, tag and type, and the banners of a fence. Each call sends a versioned
 * CommonHttpRequest through HttpService, while buildUrl only returns a page address.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

import java.util.List;

/**
 * 商品
 */
public class GoodsApi {
    public static final String path = "/goods";

    /**
     * Business method sent by getContentListByFence.
     */
    public static final String contentListMethod = "getContentListFence";

    /**
     * 获取商品围栏
     */
    public static void getFence(Context context, OnResponseCallback callback) {

        // Sends no body fields, only the path, version and business method.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .version(ApiVersion.version)
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getFence")
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取商品列表
     *
     * @param fenceId     围栏Id
     * @param typeId      页签类题Id
     * @param tagId       标签Id
     * @param currentPage 第几页
     * @param pageSize    每页显示数量
     */
    public static void getContentListByFence(Context context, String fenceId, int currentPage, int pageSize, String tagId, String typeId, OnResponseCallback<List<ComponentModel>> callback) {

        // The arguments run fenceId, currentPage, pageSize, tagId, typeId. Both ids are Strings,
        // so swapping them at a call site still compiles, and null tag or type values are added as
        // given.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .version(ApiVersion.version)
                .url(ApiConfig.contentUrl + path)
                .businessMethod(contentListMethod)
                .addbody("fenceId", fenceId)
                .addbody("currentPage", currentPage)
                .addbody("pageSize", pageSize)
                .addbody("tagId", tagId)
                .addbody("typeId", typeId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取商品围栏的banner列表
     *
     * @param fenceId 商品围栏id
     */
    public static void getBannerByFence(Context context, String fenceId, OnResponseCallback<List<BannerModel>> callback) {

        // Reuses the business method name getBannerByColumn under the goods path, sends only
        // fenceId and sets no dataType.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("getBannerByColumn")
                .version(ApiVersion.version)
                .addbody("fenceId", fenceId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取商品主页
     */
    public static String buildUrl(String componentId) {
        // With id "g1" and pathVersion "v1" the result is contentUrl followed by "/goods/v1/g1".
        return ApiConfig.contentUrl + path + "/" + ApiVersion.pathVersion + "/" + componentId;
    }

    /**
     * 获取商品主页
     */
    public static String buildUrl(String componentId, String version) {
        return ApiConfig.contentUrl + path + "/" + version + "/" + componentId;
    }
}
