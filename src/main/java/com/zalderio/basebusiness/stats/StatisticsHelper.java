/*
 * Sends analytics to two back ends at once: Umeng through MobclickAgent, and the app's Tracking
 * module. Events and page starts arrive as JSON strings. The Umeng side parses them to pull out
 * event_id or page_id and the event attributes, while Tracking receives the raw string and the
 * parameter map. A page visit is opened with trackPageStart and closed with trackPageEnd or
 * trackPageEndWithParams, which end both the Umeng page and the Tracking stay. The build* methods
 * assemble the String-to-String maps passed as params.
 */
package com.zalderio.basebusiness.stats;

import android.content.Context;

import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.tracking.Tracking;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {


    /**
     * 数据计数
     */
    public static void trackEvent(Context context, String eventJson) {
        trackEvent(context, eventJson, null);
    }

    public static void trackEvent(Context context, String eventJson, HashMap<String, String> params) {
        // Umeng is called first. A parse failure there is caught inside sendEventFromJson, so
        // Tracking.trackEvent still runs with the same arguments.
        sendEventFromJson(context, eventJson, params);
        Tracking.trackEvent(context, eventJson, params);
    }

    /**
     * 打点开始
     */
    public static void trackPageStart(Context context, String pageJson) {
        trackPageStart(context, pageJson, null);
    }

    public static void trackPageStart(Context context, String pageJson, HashMap params) {
        startPageFromJson(pageJson);
        Tracking.startStay(context,pageJson,params);
    }

    /**
     * 页面结束,统计结束
     */
    public static void trackPageEnd(Context context, String pageJson) {
        endPage(context, pageJson);
        Tracking.endStay(context);
    }

    public static void trackPageEndWithParams(Context context, HashMap params, String pageName) {
        endPage(context, pageName);
        Tracking.endStay(params);
    }

    // for umeng

    private static void startPageFromJson(String pageJson) {
        try {
            JSONObject json = new JSONObject(pageJson);
            // getString throws if page_id is missing. The empty catch then skips onPageStart,
            // while trackPageStart still goes on to call Tracking.startStay.
            String page = json.getString("page_id");
            MobclickAgent.onPageStart(page);
        } catch (JSONException e) {
        }
    }

    private static void endPage(Context context, String pageName) {
        // Passes the string straight to Umeng as the page name without parsing it as JSON.
        MobclickAgent.onPageEnd(pageName);
    }


    /**
     * 上报事件
     */
    private static void sendEventFromJson(Context context, String eventJson,HashMap<String, String> maps) {
        try {
            JSONObject json = new JSONObject(eventJson);
            String event = json.getString("event_id");
            HashMap<String, String> map = new HashMap<>();
            // Every top-level key becomes an attribute, event_id included, and each value is read
            // back as a string.
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(key, json.getString(key));
            }
            if(maps != null){
                // Applied after the JSON keys, so the extras win on a clash. For example,
                // {"event_id":"e1","a":"x"} with params {a=y} sends event e1 with a=y and
                // event_id=e1.
                map.putAll(maps);
            }
            MobclickAgent.onEvent(context, event, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建Map
     */
    public static HashMap<String, String> buildFenceParams(FenceData fenceData) {
        HashMap<String, String> fenceParams = new HashMap<>();
        if (fenceData != null) {
            // The + "" turns the ids into strings. A null FenceData yields an empty map rather
            // than null.
            fenceParams.put("column_id", fenceData.getColumnId() + "");
            fenceParams.put("fence_id", fenceData.getFenceId() + "");
        }
        return fenceParams;
    }

    public static HashMap<String, String> buildComponentParams(ComponentModel componentModel) {
        HashMap<String, String> componentParams = new HashMap<>();
        if (componentModel != null) {
            componentParams.put("component_id", componentModel.getComponentId() + "");
            FenceData fenceData = componentModel.getFenceData();
            if (fenceData != null) {
                componentParams.put("column_id", fenceData.getColumnId() + "");
                componentParams.put("fence_id", fenceData.getFenceId() + "");
            }
        }
        return componentParams;
    }

    public static HashMap<String, String> buildComponentContentParams(ComponentModel componentModel,
                                                                      String content) {
        HashMap<String, String> params = buildComponentParams(componentModel);
        params.put("content", content);
        return params;
    }

    public static HashMap<String, String> buildFenceParams(String columnId, String fenceId) {
        HashMap<String, String> fenceParams = new HashMap<>();
        // Concatenation turns a null id into the text "null" instead of leaving the entry out.
        fenceParams.put("column_id", columnId + "");
        fenceParams.put("fence_id", fenceId + "");
        return fenceParams;
    }

    public static HashMap<String, String> buildComponentIdParams(String componentId) {
        HashMap<String, String> componentParams = new HashMap<>();
        // Uses the key componentId, not the component_id key that buildComponentParams writes.
        componentParams.put("componentId", componentId + "");
        return componentParams;
    }

    public static HashMap<String,String> buildPageParams(String page_url,String page_title){
        HashMap<String, String> pageParams = new HashMap<>();
        pageParams.put("page_url",page_url);
        pageParams.put("page_title",page_title);
        return pageParams;
    }


    public static HashMap<String,String> buildContentParams(String content){
        HashMap<String, String> contentParams = new HashMap<>();
        contentParams.put("content",content);
        return contentParams;
    }

}
