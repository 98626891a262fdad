/*
 * Builds and sends the expert requests. Each method targets contentUrl plus AuthorApi.path at the
 * current API version and names a business method. It sets the result type, then hands the request
 * to HttpService, which reports back through the given callback.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ExpertData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 专家（专家即作者，与 AuthorApi 同在 /author 下）
 */
public class ExpertApi {

    /**
     * 获取专家详情
     *
     * @param componentId 专家ID
     */
    public static void getExpertInfo(Context context, String componentId, OnResponseCallback<ExpertData> callback) {

        // A class literal is enough here because the result is one non-generic object.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + AuthorApi.path)
                .version(ApiVersion.version)
                .businessMethod("info")
                .dataType(ExpertData.class)
                .addbody("componentId", componentId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取专家在某个痛点下的文章列表
     *
     * @param expertId    专家ID
     * @param painId      痛点ID
     * @param currentPage 第几页
     * @param pageSize    每页显示数量
     */
    public static void getPainArticles(Context context, String expertId, String painId, int currentPage, int pageSize, OnResponseCallback<List<ComponentData>> callback) {

        // The anonymous TypeToken subclass keeps List<ComponentData> at runtime, which a class
        // literal cannot, so the reply parses as a typed list. The expert ID travels under the
        // body key authorId.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + AuthorApi.path)
                .version(ApiVersion.version)
                .businessMethod("getArticleByPain")
                .dataType(new TypeToken<List<ComponentData>>() {
                }.getType())
                .addbody("authorId", expertId)
                .addbody("painId", painId)
                .addbody("currentPage", currentPage)
                .addbody("pageSize", pageSize)
                .build();

        HttpService.request(context, request, callback);
    }
}
