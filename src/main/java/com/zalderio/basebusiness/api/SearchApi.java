/*
 * Builds search requests on the content host under "/search": recommended keywords, a default
 * search and pain-point search by keyword. Keyword lookup has an overload that forwards a null
 * lifecycle. Each call passes its CommonHttpRequest to HttpService, and buildUrl composes page
 * addresses.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.HotWordBean;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

/**
 * 搜索
 */
public class SearchApi {
    public static final String path = "/search";

    /**
     * Business method names for keyword search of articles and of goods.
     */
    public static final String articleSearchMethod = "searchArticleByKeyword";
    public static final String goodsSearchMethod = "searchGoodsByKeyword";

    /**
     * 获取搜索推荐词
     */
    public static void getKeywords(Context context, int keywordType, OnResponseCallback callback) {
        // Forwards null as the lifecycle.
        getKeywords(context, null, keywordType, callback);
    }

    /**
     * 获取搜索推荐词
     */
    public static void getKeywords(Context context, LifecycleProvider lifecycle, int keywordType, OnResponseCallback callback) {

        // The callback is raw, so the List<HotWordBean> element type is declared only through the
        // TypeToken given to dataType.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getKeyword")
                .dataType(new TypeToken<List<HotWordBean>>() {
                }.getType())
                .addbody("keywordType", keywordType)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取默认推荐
     */
    public static void getDefaultSearch(Context context, int searchType, OnResponseCallback callback) {

        // searchType is an int sent as given, and no dataType is set.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getDefaultSearch")
                .addbody("searchType", searchType)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 搜索痛点
     */
    public static void searchPain(Context context, String keyword, OnResponseCallback<List<PainData>> callback) {

        // Unlike the other two calls, this one carries no version and no dataType. The keyword is
        // sent unmodified, including when it is null or empty.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .businessMethod("searchPainByKeyword")
                .addbody("keyword", keyword)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取搜索主页
     */
    public static String buildUrl(String searchId) {
        // With id "s1" and pathVersion "v1" the result is contentUrl followed by "/search/v1/s1".
        return ApiConfig.contentUrl + path + "/" + ApiVersion.pathVersion + "/" + searchId;
    }

    /**
     * 获取搜索主页
     */
    public static String buildUrl(String searchId, String version) {
        // The version argument replaces pathVersion, and neither part is encoded.
        return ApiConfig.contentUrl + path + "/" + version + "/" + searchId;
    }
}
