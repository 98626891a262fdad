/*
 * Describes one business HTTP request. The Builder collects URL parts, body fields, files and a
 * reply type. build() then fixes the final URL and freezes the rest into read-only fields. Body
 * fields and files are kept in insertion order.
 */
package com.zalderio.basebusiness.net;

import com.zalderio.basebusiness.api.ApiConfig.ApiVersion;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 业务请求：地址为 url/version/businessMethod（或 fullUrl），默认POST，
 * 请求体为JSON；有文件时为multipart；GET时参数放在查询串里。
 */
public class CommonHttpRequest {

    private final String url;
    private final boolean get;
    private final Map<String, Object> body;
    private final Map<String, String> files;
    private final Type dataType;

    private CommonHttpRequest(Builder builder) {
        // fullUrl wins when set. Otherwise the URL is url + "/" + version, with VERSION_1 when no
        // version is set, plus "/" + businessMethod when present. For example, url "base", version
        // "v2" and method "list" give "base/v2/list"; without a method the result is "base/v2".
        url = builder.fullUrl != null ? builder.fullUrl
                : builder.url + "/" + (builder.version != null ? builder.version : ApiVersion.VERSION_1)
                + (builder.businessMethod != null ? "/" + builder.businessMethod : "");
        get = builder.get;
        // unmodifiableMap wraps the builder's own map rather than copying it, so adding to the
        // same Builder after build() also changes what this request returns.
        body = Collections.unmodifiableMap(builder.body);
        files = Collections.unmodifiableMap(builder.files);
        dataType = builder.dataType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGet() {
        return get;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    /**
     * 表单字段名 → 本地文件路径
     */
    public Map<String, String> getFiles() {
        return files;
    }

    /**
     * 应答数据的类型，回调没有声明类型时使用
     */
    public Type getDataType() {
        return dataType;
    }

    public static class Builder {
        private String url;
        private String fullUrl;
        private String version;
        private String businessMethod;
        private boolean get;
        private Type dataType;
        /**
         * LinkedHashMap keeps insertion order. Putting an existing key again replaces its value
         * but keeps its original position.
         */
        private final Map<String, Object> body = new LinkedHashMap<>();
        private final Map<String, String> files = new LinkedHashMap<>();

        /**
         * 服务地址，如 ApiConfig.contentUrl + "/component"
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 完整地址，不再拼接版本和业务方法
         */
        public Builder fullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
            return this;
        }

        /**
         * 接口版本，不设置时为 ApiVersion.VERSION_1
         */
        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder businessMethod(String businessMethod) {
            this.businessMethod = businessMethod;
            return this;
        }

        /**
         * One-way switch: nothing here sets it back to false, and an untouched builder stays
         * false.
         */
        public Builder get() {
            this.get = true;
            return this;
        }

        /**
         * A repeated key replaces the earlier value.
         */
        public Builder addbody(String key, Object value) {
            body.put(key, value);
            return this;
        }

        /**
         * map 可以为null
         */
        public Builder addBodyMap(Map<String, Object> map) {
            if (map != null) {
                // Entries from the map overwrite any earlier field with the same key.
                body.putAll(map);
            }
            return this;
        }

        public Builder addFile(String name, String path) {
            // A repeated field name replaces the earlier path.
            files.put(name, path);
            return this;
        }

        /**
         * 应答数据的类型，回调没有声明类型（原始类型的回调）时按它解析
         */
        public Builder dataType(Type dataType) {
            this.dataType = dataType;
            return this;
        }

        public CommonHttpRequest build() {
            // Can be called more than once; each request wraps the same body and files maps.
            return new CommonHttpRequest(this);
        }
    }
}
