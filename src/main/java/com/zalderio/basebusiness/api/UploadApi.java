/*
 * Uploads one file with its metadata as a multipart request to the "upload/file" operation under
 * ApiConfig.commonApiUrl + "/common". uploadFile and uploadFileSync build identical requests from
 * an UploadFileData. The first delivers the result through a callback. The second returns the
 * CommonHttpResponse directly, with the data parsed as UploadFileResponseData.
 */
package com.zalderio.basebusiness.api;

import android.content.Context;

import com.zalderio.basebusiness.entity.UploadFileData;
import com.zalderio.basebusiness.entity.UploadFileResponseData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.CommonHttpResponse;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.OnResponseCallback;

/**
 * 上传API
 */
public class UploadApi {

    /**
     * Used as the businessMethod, not as part of the URL.
     */
    public static final String UPLOAD_PATH = "upload/file";

    /**
     * 文件类型 code
     */
    public static class FileTypeCode {
        public static final String TYPE_CODE_1 = "1";
        public static final String TYPE_CODE_2 = "2";
        public static final String TYPE_CODE_3 = "3";
        public static final String TYPE_CODE_4 = "4";
        public static final String TYPE_CODE_5 = "5";
    }

    /**
     * 文件上传
     *
     * @param context
     * @param data
     * @param callback
     */
    public static void uploadFile(Context context, UploadFileData data, OnResponseCallback callback) {

        // Each metadata value is turned into a string by concatenating it with ""; a null creator
        // or storeObjectId is sent as "null". getMediumType and getStoreType must be non-null,
        // because getType is called on them. The file goes in the "multiFile" part.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.commonApiUrl + "/common")
                .businessMethod(UPLOAD_PATH)
                .addbody("creator", data.getCreator() + "")
                .addbody("mediumType", data.getMediumType().getType() + "")
                .addbody("storeType", data.getStoreType().getType() + "")
                .addbody("storeObjectId", data.getStoreObjectId() + "")
                .addFile("multiFile", data.getFile())
                .build();

        HttpService.request(context, request, callback);

    }


    /**
     * 文件上传（同步）
     *
     * @param context
     * @param data
     * @return CommonHttpResponse
     */
    public static CommonHttpResponse uploadFileSync(Context context, UploadFileData data) {

        // Same request as uploadFile; the two builders must be kept in step.
        CommonHttpRequest request = new CommonHttpRequest.Builder()
                .url(ApiConfig.commonApiUrl + "/common")
                .businessMethod(UPLOAD_PATH)
                .addbody("creator", data.getCreator() + "")
                .addbody("mediumType", data.getMediumType().getType() + "")
                .addbody("storeType", data.getStoreType().getType() + "")
                .addbody("storeObjectId", data.getStoreObjectId() + "")
                .addFile("multiFile", data.getFile())
                .build();

        // The response type is given here as UploadFileResponseData, and the result goes back to
        // the caller instead of to a callback.
        return HttpService.requestSync(context, request, UploadFileResponseData.class);

    }


}
