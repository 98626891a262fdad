/*
 * Wraps one shared OkHttpClient in static helpers; the client is created lazily with 5 s connect,
 * read and write timeouts and a timing interceptor, or supplied through setClient.
 * newRequestBuilder turns a map into request headers and adds the stored User-Agent. The string
 * helpers run the request and return the body text for 2xx responses, closing the response and
 * throwing IOException otherwise. execute and executeWithTimeout rethrow network failures with the
 * request's description attached, and cancelByTag cancels calls on the shared client by tag.
 */
package com.common.basecomponent.http;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.common.basecomponent.font.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求管理类,可设置超时时间
 */
public class HttpUtils {

    public static final MediaType   JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static          OkHttpClient client;
    private static String userAgent = null;


    /**
     * Logs the wall-clock milliseconds around chain.proceed(...). If the chain throws, nothing is
     * logged.
     */
    public static Interceptor loggingInterceptor = new Interceptor(){

        @Override
        public Response intercept(Chain chain) throws IOException {
            long start = System.currentTimeMillis();
            Response response = chain.proceed(chain.request());
            long end = System.currentTimeMillis();
            Logger.log((Object) String.format("请求时间: %d ms", Long.valueOf( end - start ) ));
            return response;
        }
    };


    public static void setUserAgent(String userAgent) {
        HttpUtils.userAgent = userAgent;
    }


    public static void setClient(OkHttpClient client) {
        HttpUtils.client = client;
    }

    /**
     * Double-checked so concurrent first calls build only one client; a client set earlier by
     * setClient is used as is.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpUtils.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }
        return client;
    }

    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).addInterceptor(loggingInterceptor).build();
    }


    public static Request.Builder newRequestBuilder(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            for (String key : params.keySet()) {
                // Map entries become headers, not query parameters; addHeader appends, so a map
                // key of User-Agent ends up alongside the one added below.
                builder.addHeader(key, params.get(key));
            }
        }

        if (userAgent != null && !TextUtils.isEmpty(userAgent)) {
            builder.addHeader("User-Agent", userAgent);
        }
        return builder;
    }

    private static String executeToString(Request request) throws Exception {
        Response response = execute(request);
        if (response.isSuccessful())
            return response.body().string();
        response.close();
        throw new IOException("Unexpected code " + response);
    }

    public static Response execute(Request request) throws IOException {
        try {
            return getClient().newCall(request).execute();
        } catch (IOException e) {
            // Wrapping with request.toString() puts the method and URL in the message while
            // keeping the original exception as the cause.
            throw new IOException(request.toString(), e);
        }
    }

    /**
     * 带超时时间的请求
     */
    public static Response executeWithTimeout(Request request, long timeout) throws
            IOException {
        // newBuilder copies the shared client's settings, including the logging interceptor, and
        // overrides only the three timeouts, here in milliseconds.
        OkHttpClient mClient = getClient().newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
        try {
            return mClient.newCall(request).execute();
        } catch (IOException e) {
            throw new IOException(request.toString(), e);
        }
    }

    public static String getString(String url, Map<String, String> params) throws Exception {
        // Request.Builder defaults to GET, so this sends the same request as fetchString.
        return executeToString(newRequestBuilder(url, params).build());
    }


    public static String postJson(String url, Map<String, String> params, String jsonBody) throws Exception{
        Request.Builder builder = newRequestBuilder(url, params);
        if(jsonBody != null) {
            return executeToString(builder.post(RequestBody.create(JSON_MEDIA_TYPE, jsonBody)).build());
        }
        else {
            // A null JSON body still sends a POST, with an empty body and no content type.
            return executeToString(builder.post(RequestBody.create((MediaType) null, new byte[0])).build());
        }
    }

    public static String fetchString(String url, Map<String, String> params) throws Exception {
        return executeToString(newRequestBuilder(url, params).get().build());
    }

    public static String postString(String url, Map<String, String> params) throws Exception {
        return executeToString(newRequestBuilder(url, params).post(RequestBody.create((MediaType) null, new byte[0])).build());
    }

    public static ResponseBody fetchResponse(String url){
        Map<String, String> headers = new HashMap<String, String>();
        // This fixed User-Agent goes in through the header map; if setUserAgent was called, a
        // second User-Agent header is also added.
        headers.put("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        ResponseBody responseBody = null;
        try {
            responseBody = getResponse(url, headers);
        } catch (IOException e) {}
        return responseBody;
    }


    public static ResponseBody getResponse(String url, Map params) throws IOException {
        final Response response = execute(newRequestBuilder(url, params)
                .build());
        if (response.isSuccessful())
            return response.body();
        response.close();
        throw new IOException("Unexpected code " + response);
    }

    public static ResponseBody getResponse(String url) throws IOException {
        return getResponse(url, null);
    }

    /**
     * 根据tag取消请求
     */
    public static void cancelByTag(String tag) {
        // No client has been created yet, so no call can be queued or running.
        if (client == null){
            return;
        }
        // Both collections from client.dispatcher() are scanned with the same tag test.
        for (Call call : client.dispatcher().queuedCalls()) {
            // tag must be non-null; calls whose tag is null or different are left alone.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
