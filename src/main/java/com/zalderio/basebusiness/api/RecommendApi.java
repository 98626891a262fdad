/*
 * Fetches the articles related to one component from the content host under the path "/recommemd",
 * always asking for the first page of ten.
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
 * 推荐
 */
public class RecommendApi {
    public static final String path = "/recommemd";

    /**
     * 获取相关文章
     */
    public static void getRelatedArticles(Context context, String componentId, int columnId, OnResponseCallback<List<ComponentModel>> callback) {

        // currentPage and pageSize go as the strings "1" and "10", not ints, so only the first ten
        // related items are requested. The int columnId is sent under the key type.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("relateArticle")
                .addbody("currentPage", "1")
                .addbody("pageSize", "10")
                .addbody("componentId", componentId)
                .addbody("type", columnId)
                .build();

        HttpService.request(context, request, callback);
    }

}
