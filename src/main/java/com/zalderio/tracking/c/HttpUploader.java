/*
 * Sends tracking data to Config.url by HTTP POST, either as URL-encoded form fields or as a raw
 * JSON body, and reports a boolean outcome. Both senders build the connection through
 * createConnection, write the body, read the whole reply with FileUtils.readStream, then parse a
 * resCode integer from it. postJson also forwards non-zero codes, other statuses and exceptions to
 * ErrorHandler, and every connection is disconnected in a finally block.
 */
package com.zalderio.tracking.c;

import android.text.TextUtils;
import android.util.Log;

import com.zalderio.tracking.ErrorHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUploader {

    /**
     * Compared with the resCode field of the server's JSON reply in both post methods.
     */
    public static final int SUCCESS_CODE = 10000;

    public static boolean post(HashMap<String, String> params) {
        HttpURLConnection conn = null;
        boolean isOk = false;
        try {
            conn = createConnection(Config.url, "POST");
            // Replaces the JSON content type set in createConnection, since this method sends form
            // fields.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.connect();
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            // post参数
            String paramStr = encodeParams(params);
            out.print(paramStr);
            out.flush();

            // 获取服务器数据
            String res = FileUtils.readStream(conn.getInputStream());
            Log.d(Config.LOG_TAG, res);
            // getInputStream throws for HTTP error statuses, so those end in the catch block, as
            // does a missing or non-integer resCode; any such exception leaves the result false.
            if (conn.getResponseCode() == 200) {
                JSONObject json = new JSONObject(res);
                int resCode = json.getInt("resCode");
                if (resCode != SUCCESS_CODE) {
                    isOk = true;
                }
            }
        } catch (Exception e) {
            Log.e(Config.LOG_TAG, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isOk;
    }

    public static boolean postJson(String json) {
        boolean isSuccess = true;
        // Null or empty input sends nothing and returns the initial true.
        if (!TextUtils.isEmpty(json)) {
            Log.d(Config.LOG_TAG, Config.url);
            HttpURLConnection conn = null;
            try {
                conn = createConnection(Config.url, "POST");
                conn.connect();
                // set post data
                PrintWriter out = new PrintWriter(conn.getOutputStream());
                out.print(json);
                out.flush();

                // 获取返回数据
                String res = FileUtils.readStream(conn.getInputStream());
                Log.d(Config.LOG_TAG, res);

                if (conn.getResponseCode() == 200) {
                    JSONObject resCode = new JSONObject(res);
                    // Any resCode other than 0 is reported to ErrorHandler with the reply and the
                    // payload, separately from how the return value is chosen.
                    if (resCode.getInt("resCode") != 0) {
                        ErrorHandler.getInstance().onError(res  + "\n" + json);
                    }
                    int resCodeInt = resCode.getInt("resCode");

                    if (resCodeInt != SUCCESS_CODE) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } else {
                    // Reached for non-200 statuses that getInputStream did not reject, such as
                    // other 2xx codes.
                    isSuccess = false;
                    ErrorHandler.getInstance().onError(res  + "\n" + json);
                }
            } catch (Exception e) {
                // Network, timeout, stream and JSON parsing failures all end here with false.
                Log.e(Config.LOG_TAG, e.toString() + "------" + json);
                isSuccess = false;
                ErrorHandler.getInstance().onException(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return isSuccess;
    }

    /**
     * 将Map对象转化为服务器post URL。
     */
    private static String encodeParams(HashMap<String, String> params)
            throws UnsupportedEncodingException {
        // Keys are appended unencoded and values are UTF-8 form-encoded, so name "a b" becomes
        // name=a+b; pairs follow HashMap order, which is unspecified, and an empty map gives an
        // empty string.
        StringBuffer sb = new StringBuffer();
        // 把键值对生成URL格式 key1=encodedValue1&key2=encodedValue2&key3=encodedValue3...
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                    .append("&");
        }
        // 去掉最后一个&号
        if (params.size() > 0)
            sb.deleteCharAt(sb.length() - 1);
        Log.d(Config.LOG_TAG, sb.toString());
        return sb.toString();
    }

    private static HttpURLConnection createConnection(String urlStr,
                                                      String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        // A slow server fails after about 2000 ms in either the connect or a read phase.
        conn.setConnectTimeout(Config.timeoutMs);
        conn.setReadTimeout(Config.timeoutMs);

        conn.setRequestMethod(method);

        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible)");

        // Required before a request body can be written through getOutputStream.
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        return conn;
    }
}
