package com.common.basecomponent.http;

import android.text.TextUtils;

import b.ab;
import b.ac;
import b.ad;
import b.ae;
import b.e;
import b.v;
import b.w;
import b.y;

import com.common.basecomponent.font.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求管理类,可设置超时时间
 */
public class HttpUtils {

    public static final w   JSON_MEDIA_TYPE = w.a("application/json; charset=utf-8");
    private static          y client;
    private static String userAgent = null;


    /**
     * Logs the wall-clock milliseconds around chain.a(...). If the chain throws, nothing is
     * logged.
     */
    public static v loggingInterceptor = new v(){

        @Override
        public ad a(v.a_2 chain) throws IOException {
            long start = System.currentTimeMillis();
            ad response = chain.a(chain.a());
            long end = System.currentTimeMillis();
            Logger.log((Object) String.format("请求时间: %d ms", Long.valueOf( end - start ) ));
            return response;
        }
    };


    public static void setUserAgent(String userAgent) {
        HttpUtils.userAgent = userAgent;
    }


    /**
     * getClient only builds a client while the field is null, so a custom client must be set
     * before the first getClient call.
     */
    public static void setClient(y client) {
        HttpUtils.client = client;
    }

    public static y getClient() {
        // The lock is taken only while the client is null. The inner check stops two threads from
        // both creating one.
        if (client == null) {
            synchronized (HttpUtils.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }
        return client;
    }

    private static y createClient() {
        // Default client: three 5-second settings plus loggingInterceptor.
        return new y.a_2().a(5L, TimeUnit.SECONDS).b(5L, TimeUnit.SECONDS).c(5L, TimeUnit.SECONDS).a(loggingInterceptor).c();
    }


    public static ab.a_2 newRequestBuilder(String url, Map<String, String> params) {
        ab.a_2 builder = new ab.a_2().a(url);
        if (params != null) {
            // A null params map is allowed. Params are added first, so a "User-Agent" entry in
            // params comes before the one added below.
            for (String key : params.keySet()) {
                builder.b(key, params.get(key));
            }
        }

        if (userAgent != null && !TextUtils.isEmpty(userAgent)) {
            builder.b("User-Agent", userAgent);
        }
        return builder;
    }

    private static String executeToString(ab request) throws Exception {
        ad response = execute(request);
        if (response.d())
            return response.h().g();
        // A non-success response becomes an IOException whose message includes the response.
        throw new IOException("Unexpected code " + response);
    }

    public static ad execute(ab request) throws IOException {
        try {
            return getClient().a(request).b();
        } catch (IOException e) {
            // The request text goes into the message and the original exception is kept as the
            // cause.
            throw new IOException(request.toString(), e);
        }
    }

    /**
     * 带超时时间的请求
     */
    public static ad executeWithTimeout(ab request, long timeout) throws
            IOException {
        // timeout is in milliseconds and applies to all three settings, e.g. 3000 gives 3 s each.
        y mClient = getClient().z().a(timeout, TimeUnit.MILLISECONDS)
                .b(timeout, TimeUnit.MILLISECONDS)
                .c(timeout, TimeUnit.MILLISECONDS).c();
        try {
            return mClient.a(request).b();
        } catch (IOException e) {
            throw new IOException(request.toString(), e);
        }
    }

    public static String getString(String url, Map<String, String> params) throws Exception {
        return executeToString(newRequestBuilder(url, params).d());
    }


    public static String postJson(String url, Map<String, String> params, String jsonBody) throws Exception{
        ab.a_2 builder = newRequestBuilder(url, params);
        if(jsonBody != null) {
            return executeToString(builder.a(ac.a(JSON_MEDIA_TYPE, jsonBody)).d());
        }
        else {
            // A null jsonBody still sends an empty byte body, with a null media type.
            return executeToString(builder.a(ac.a((w) null, new byte[0])).d());
        }
    }

    public static String fetchString(String url, Map<String, String> params) throws Exception {
        return executeToString(newRequestBuilder(url, params).c().d());
    }

    public static String postString(String url, Map<String, String> params) throws Exception {
        return executeToString(newRequestBuilder(url, params).c(ac.a((w) null, new byte[0])).d());
    }

    public static ae fetchResponse(String url){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        ae responseBody = null;
        try {
            responseBody = getResponse(url, headers);
        } catch (IOException e) {}
        return responseBody;
    }


    public static ae getResponse(String url, Map params) throws IOException {
        final ad response = execute(newRequestBuilder(url, params)
                .d());
        if (response.d())
            return response.h();
        throw new IOException("Unexpected code " + response);
    }

    public static ae getResponse(String url) throws IOException {
        return getResponse(url, null);
    }

    /**
     * 根据tag取消请求
     */
    public static void cancelByTag(String tag) {
        // Returns early when no client has been created or set. tag must be non-null.
        if (client == null){
            return;
        }
        // Both collections from client.u() are scanned with the same tag test.
        for (e call : client.u().e()) {
            if (tag.equals(call.a().e())) {
                call.c();
            }
        }

        for (e call : client.u().f()) {
            if (tag.equals(call.a().e())) {
                call.c();
            }
        }
    }
}
