/*
 * Builds full content addresses for list pages from the same parts the API classes use.
 */
package com.zalderio.basebusiness.api;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;

/**
 * 列表页用的完整接口地址
 */
public class UrlConfig {

    /**
     * 资讯组件下某个业务方法的完整地址
     */
    public static String getUrl(String method) {
        // For example, method "getList" gives contentUrl + ComponentApi.path + "/v1/getList".
        return ApiConfig.contentUrl + ComponentApi.path + "/" + ApiVersion.version + "/" + method;
    }
}
