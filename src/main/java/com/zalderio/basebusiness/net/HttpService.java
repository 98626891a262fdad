/*
 * Runs the app's JSON API calls on OkHttp through HttpUtils and turns each reply into a
 * CommonHttpResponse. The async request() reads the auth headers on the calling thread, runs
 * execute() on the Rx io scheduler, and delivers onStart, onSuccess and onFinish to an
 * OnResponseCallback on the main thread. requestSync() runs the same execute() on the caller's
 * thread. execute() sorts failures into transport errors (NETWORK_ERROR) and envelope or parse
 * errors (BUSINESS_ERROR). It then hands the data element to parseData, which decodes it with the
 * shared Gson from JsonUtil. buildRequest decides between query parameters, a JSON body and a
 * multipart upload.
 */
package com.zalderio.basebusiness.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.http.HttpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle.LifecycleProvider;
import com.zalderio.basebusiness.api.ResultCode;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.basebusiness.util.UserPrefs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 业务请求。应答为 {code, message, data}，code 为 200 时成功，data 按回调的类型解析。
 * 请求头带上 authorization(token) 和 deviceId。
 */
public class HttpService {

    /**
     * Content type for every uploaded file part, whatever the file actually holds.
     */
    private static final MediaType FILE_MEDIA_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Bound to the main looper so that runOnMainThread can post from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 异步请求，回调在主线程执行；callback 可以为null
     */
    public static void request(Context context, CommonHttpRequest request, OnResponseCallback callback) {
        // Delegates with no lifecycle, so callbacks still arrive after the calling page is gone.
        request(context, null, request, callback);
    }

    /**
     * 异步请求，回调在主线程执行；lifecycle 不为null时，页面销毁后不再回调
     */
    public static void request(Context context, LifecycleProvider<?> lifecycle, final CommonHttpRequest request, final OnResponseCallback callback) {
        // The callback's declared type wins; the request's type is used only when there is no
        // callback or the callback declares none. If both are null, parseData returns the data as
        // text.
        final Type dataType = callback != null && callback.getDataType() != null ? callback.getDataType() : request.getDataType();
        // 在调用线程读取token，调用方随后退出登录也不影响这次请求
        final Map<String, String> headers = headers();
        // onStart runs before the network call is even scheduled; when called from the main thread
        // it runs synchronously inside request().
        if (callback != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        // execute never throws IOException or RuntimeException outward, so the subscriber below
        // only has an onNext handler and every failure arrives as a failure response.
        Observable<CommonHttpResponse> observable = Observable.fromCallable(new Callable<CommonHttpResponse>() {
            @Override
            public CommonHttpResponse call() {
                return execute(request, headers, dataType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // bindToLifecycle unsubscribes when the provider ends; after that neither onSuccess nor
        // onFinish is delivered, even though onStart already ran.
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.<CommonHttpResponse>bindToLifecycle());
        }
        observable.subscribe(new Action1<CommonHttpResponse>() {
            @Override
            public void call(CommonHttpResponse response) {
                // With a null callback the request is still sent and its result is dropped.
                if (callback == null) {
                    return;
                }
                // onSuccess gets the parsed data, which can be null when the envelope has no data,
                // the data is JSON null, or the type is Void.
                if (response.isBusinessSuccessful()) {
                    callback.onSuccess(response.getData());
                }
                // onFinish always follows, with a null status on success and a non-null status on
                // failure.
                callback.onFinish(response.isBusinessSuccessful(), response.getStatus());
            }
        });
    }

    /**
     * 同步请求，不可在主线程调用
     */
    public static CommonHttpResponse requestSync(Context context, CommonHttpRequest request, Type dataType) {
        // Blocks on network I/O; the dataType argument overrides the request's own type when
        // non-null.
        return execute(request, headers(), dataType != null ? dataType : request.getDataType());
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is queued and
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Reads the HTTP reply, then the {code, message, data} envelope. Each failure stage records a
     * different code: HTTP status, -1, or the envelope code.
     */
    static CommonHttpResponse execute(CommonHttpRequest request, Map<String, String> headers, Type dataType) {
        String text;
        try {
            Response response = HttpUtils.execute(buildRequest(request, headers));
            // A non-2xx reply is closed here because its body is never read, and it is reported as
            // NETWORK_ERROR with the HTTP code. For example, 503 gives NETWORK_ERROR, 503 and the
            // reason phrase.
            if (!response.isSuccessful()) {
                response.close();
                return CommonHttpResponse.failure(new ResponseStatus(ErrorType.NETWORK_ERROR, response.code(), response.message()), null);
            }
            // OkHttp's string() reads the whole body and closes it, so the success path needs no
            // explicit close.
            text = response.body().string();
        } catch (IOException | RuntimeException e) {
            // Covers connection failures and runtime errors from building the request. For
            // example, an unparseable URL makes HttpUrl.parse return null, the NPE lands here, and
            // the result is NETWORK_ERROR with code -1.
            return CommonHttpResponse.failure(new ResponseStatus(ErrorType.NETWORK_ERROR, -1, e.getMessage()), e);
        }
        // Starts at -1 so that a failure before the code is read reports -1, while a later
        // data-parse failure reports the real envelope code.
        int code = -1;
        try {
            // Non-JSON text or a non-object root throws here. A missing "code" member gives null
            // and then an NPE; both end in the BUSINESS_ERROR catch with code -1.
            JsonObject envelope = new JsonParser().parse(text).getAsJsonObject();
            code = envelope.get("code").getAsInt();
            JsonElement message = envelope.get("message");
            // A missing or JSON-null message becomes a null message in the status instead of
            // throwing.
            if (code != ResultCode.CODE_SUCCESS) {
                return CommonHttpResponse.failure(new ResponseStatus(ErrorType.BUSINESS_ERROR, code,
                        message == null || message.isJsonNull() ? null : message.getAsString()), null);
            }
            // A data element that does not match dataType throws inside Gson. That lands below as
            // BUSINESS_ERROR with the success code and the exception's text.
            return CommonHttpResponse.success(parseData(envelope.get("data"), dataType));
        } catch (RuntimeException e) {
            // The status message is the exception's toString(), not a server message.
            return CommonHttpResponse.failure(new ResponseStatus(ErrorType.BUSINESS_ERROR, code, e.toString()), e);
        }
    }

    private static Object parseData(JsonElement data, Type dataType) {
        // Void.class lets a caller discard the data even when the server sends some.
        if (data == null || data.isJsonNull() || dataType == Void.class) {
            return null;
        }
        // 没有声明类型时与String一样，交给调用方JSON文本
        if (dataType == null || dataType == String.class) {
            // A primitive is unwrapped and an object or array is returned as compact JSON. For
            // example, "abc" gives abc without quotes, 5 gives "5", and {"a":1} gives the text
            // {"a":1}.
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        // dataType may be a ParameterizeTypeImpl for generic targets such as a List of some
        // element type.
        return JsonUtil.getGson().fromJson(data, dataType);
    }

    /**
     * Builds a fresh map per call from the current UserPrefs values; empty values are left out so
     * that no blank header is sent.
     */
    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        String token = UserPrefs.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("authorization", token);
        }
        String deviceId = UserPrefs.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("deviceId", deviceId);
        }
        return headers;
    }

    private static Request buildRequest(CommonHttpRequest request, Map<String, String> headers) {
        // GET sends the body map as query parameters and never sends a request body.
        if (request.isGet()) {
            HttpUrl.Builder url = HttpUrl.parse(request.getUrl()).newBuilder();
            for (Map.Entry<String, Object> entry : request.getBody().entrySet()) {
                // Null values are skipped; the others go through String.valueOf. For example,
                // {page: 1, q: null} adds only page=1.
                if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return HttpUtils.newRequestBuilder(url.build().toString(), headers).build();
        }

        RequestBody body;
        // Without files the whole body map is serialized to JSON with the shared Gson.
        if (request.getFiles().isEmpty()) {
            body = RequestBody.create(HttpUtils.JSON_MEDIA_TYPE, JsonUtil.getGson().toJson(request.getBody()));
        } else {
            // With any file, even the plain fields go as multipart form parts instead of JSON,
            // again with nulls skipped.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : request.getBody().entrySet()) {
                if (entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // Each value is a file path; the part takes the map key as its field name and the
            // file's own name as its filename.
            for (Map.Entry<String, String> entry : request.getFiles().entrySet()) {
                File file = new File(entry.getValue());
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE_MEDIA_TYPE, file));
            }
            body = multipart.build();
        }
        // Every non-GET request is sent as POST.
        return HttpUtils.newRequestBuilder(request.getUrl(), headers).post(body).build();
    }
}
