/*
 * Builds JSON reply strings, each an object with a numeric "type" and a nested "data" object. The
 * methods are static, keep no state and create new JSONObjects on every call.
 */
package com.zalderio.basebusiness.entity;

import com.zalderio.basebusiness.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class Html5ResponseData {

    public static final int USER_INFO = 0;
    public static final int SET_FONT = 1;
    public static final int EXPERT_PRAISE = 2;

    /**
     * Fills data with the device id and token from UserPrefs. If a put throws JSONException, the
     * stack trace is printed and the object built so far is returned, for example just {"type":0}.
     */
    public static String getUserInfoResponse() {
        JSONObject jsObj = new JSONObject();
        JSONObject jsData = new JSONObject();

        try {
            jsObj.put("type", USER_INFO);
            jsData.put("deviceId", UserPrefs.getDeviceId());
            jsData.put("authorization", UserPrefs.getToken());
            jsObj.put("data", jsData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsObj.toString();
    }

    /**
     * expertId goes under "expertId" and isFollow is written as an int under "follow", wrapped
     * with type EXPERT_PRAISE (2).
     */
    public static String getExpertPraiseResponse(String expertId, int isFollow) {
        JSONObject jsObj = new JSONObject();
        JSONObject jsData = new JSONObject();

        try {
            jsObj.put("type", EXPERT_PRAISE);
            jsData.put("expertId", expertId);
            jsData.put("follow", isFollow);
            jsObj.put("data", jsData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsObj.toString();
    }
}
