/*
 * Sends scale measurement requests to the cf host under "/cf": uploading a reading, the latest
 * overview, detail, removal, paged statistics, quota items and a score submission. Each method
 * builds a CommonHttpRequest on cfUrl plus "/cf" and a sub-path, either "/data" or "/quota", sets
 * a business method and in most cases a dataType, then passes it to HttpService. Unlike the
 * content APIs, none of these requests attaches ApiVersion. Several calls switch the builder to
 * get() before adding their fields.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesStatData;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.basebusiness.entity.HealthScoreRankData;
import com.zalderio.basebusiness.entity.QuotaItemData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

/**
 * Static methods only; the class holds no state besides its path constant.
 */
public class HealthScalesApi {

    /**
     * Private segment on cfUrl, read at each call so an environment switch moves it.
     */
    private static final String path = "/cf";

    /**
     * 手动录入/扫描上传秤仪数据
     */
    public static void uploadData(Context context, HealthScalesUploadData item, OnResponseCallback<HealthScalesData> callback) {

        // The item is turned into JSON and back into a TreeMap, so each serialized field becomes
        // its own body entry and the keys come out in sorted order. Renaming a field of
        // HealthScalesUploadData therefore renames the request key.
        String content = JsonUtil.getGson().toJson(item);
        TreeMap<String, Object> map = JsonUtil.getGson().fromJson(content, new TypeToken<TreeMap<String, Object>>() {
        }.getType());

        // addBodyMap adds the whole map at once instead of one addbody call per field.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/data")
                .businessMethod("upload")
                .dataType(HealthScalesData.class)
                .addBodyMap(map)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取最新秤仪数据概览（首页）
     *
     * @param memberId 用户ID
     */
    public static void getOverview(Context context, long memberId, OnResponseCallback<HealthScalesData> callback) {
        // Forwards null as the lifecycle.
        getOverview(context, null, memberId, callback);
    }

    /**
     * 获取最新秤仪数据概览（首页）
     *
     * @param memberId 用户ID
     */
    public static void getOverview(Context context, LifecycleProvider lifecycle, long memberId, OnResponseCallback<HealthScalesData> callback) {

        // get() switches this request's method, and memberId is sent as a long.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/data")
                .get()
                .businessMethod("overview")
                .dataType(HealthScalesData.class)
                .addbody("memberId", memberId)
                .build();

        HttpService.request(context, lifecycle, request, callback);
    }

    /**
     * 获取秤仪数据详情
     *
     * @param dataSeqId 秤仪数据ID
     */
    public static void getDataDetail(Context context, String dataSeqId, OnResponseCallback<HealthScalesData> callback) {

        // No dataType is set here, even though the callback is typed to HealthScalesData.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/data")
                .get()
                .businessMethod("detail")
                .addbody("dataSeqId", dataSeqId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 删除秤仪数据
     *
     * @param dataSeqIds 秤仪数据ID
     */
    public static void removeData(Context context, OnResponseCallback<String> callback, String dataSeqIds) {

        // In this signature the callback comes before dataSeqIds, unlike the other methods. The
        // ids go as one String, so joining several of them is up to the caller.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/data")
                .get()
                .businessMethod("remove")
                .addbody("dataSeqIds", dataSeqIds)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取秤仪数据统计列表
     */
    public static void getStats(Context context, long memberId, int currentPage, int pageSize, OnResponseCallback<List<HealthScalesStatData>> callback) {

        // This builder is not switched to get(), and page and size are passed through unchecked.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/data")
                .businessMethod("stat")
                .dataType(new TypeToken<List<HealthScalesStatData>>() {
                }.getType())
                .addbody("memberId", memberId)
                .addbody("currentPage", currentPage)
                .addbody("pageSize", pageSize)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 获取秤仪数据指标项列表
     */
    public static void getQuotaOverview(Context context, long memberId, String dataSeqId, OnResponseCallback<List<QuotaItemData>> callback) {
        // Uses the "/quota" sub-path with the business method overview, the same name getOverview
        // sends on "/data"; only the path tells the two apart.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/quota")
                .get()
                .businessMethod("overview")
                .dataType(new TypeToken<List<QuotaItemData>>() {
                }.getType())
                .addbody("memberId", memberId)
                .addbody("dataSeqId", dataSeqId)
                .build();

        HttpService.request(context, request, callback);
    }

    /**
     * 提交评分
     */
    public static void submitScore(Context context, long memberId, float score, OnResponseCallback<HealthScoreRankData> callback) {
        // score is a float added as is; for example, 87.5f goes into the body under score.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.cfUrl + path + "/data")
                .businessMethod("score")
                .dataType(HealthScoreRankData.class)
                .addbody("memberId", memberId)
                .addbody("score", score)
                .build();

        HttpService.request(context, request, callback);
    }
}
