/*
 * Requests for pains and their prescriptions, all sent to contentUrl plus /solution at the current
 * API version. Each method builds a CommonHttpRequest with its own business method name and body,
 * then passes it to HttpService with the caller's callback.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.entity.PrescriptionData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 好方案：痛点与其下的处方（行动、商品、服务）
 */
public class SolutionApi {
    public static final String path = "/solution";

    /**
     * 获取痛点列表
     */
    public static void getPainList(Context context, OnResponseCallback<List<PainData>> callback) {

        // No body fields are added. The TypeToken keeps List<PainData> so the reply parses as a
        // typed list.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getPainList")
                .dataType(new TypeToken<List<PainData>>() {
                }.getType())
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取痛点下的处方
     *
     * @param componentId 痛点ID
     * @param currentPage 第几页
     * @param pageSize    每页显示数量
     */
    public static void getPrescription(Context context, String componentId, int currentPage, int pageSize, OnResponseCallback<PrescriptionData> callback) {

        // The caller chooses the page. currentPage and pageSize go as ints, while the list
        // fragment's paging sends strings.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("getPrescription")
                .addbody("componentId", componentId)
                .addbody("currentPage", currentPage)
                .addbody("pageSize", pageSize)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 把方案加入痛点的处方（加入良方）
     *
     * @param componentIds    方案ID列表
     * @param painComponentId 痛点ID
     */
    public static void addSolutions(Context context, List<String> componentIds, String painComponentId, OnResponseCallback<Void> callback) {

        // componentIds is one body value holding the whole list, with the pain ID beside it.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("addSolution")
                .addbody("componentIds", componentIds)
                .addbody("painComponentId", painComponentId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 从痛点的处方中删除方案
     *
     * @param componentIds    方案ID列表
     * @param painComponentId 痛点ID
     */
    public static void deleteSolutions(Context context, List<String> componentIds, String painComponentId, OnResponseCallback<Void> callback) {

        // Same body shape as addSolutions; only the business method differs. The Void callback
        // carries no data.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + path)
                .version(ApiVersion.version)
                .businessMethod("deleteSolution")
                .addbody("componentIds", componentIds)
                .addbody("painComponentId", painComponentId)
                .build();

        HttpService.request(context, request, callback);
    }
}
