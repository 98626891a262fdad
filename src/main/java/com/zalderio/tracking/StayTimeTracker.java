/*
 * Measures how long something lasts between startStay and endStay. startStay builds a pending JSON
 * event marked global_event 1 and stores the start time in milliseconds under stay_time. endStay
 * replaces that with the elapsed whole seconds, rounded up, adds the extras and submits the event
 * as a JsonUploadTask. Only one stay is pending at a time: a second startStay discards the first,
 * and endStay with nothing pending does nothing.
 */
package com.zalderio.tracking;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalderio.tracking.b.JsonUploadTask;
import com.zalderio.tracking.b.TaskExecutor;
import com.zalderio.tracking.c.Config;
import com.zalderio.tracking.c.FileUtils;

public class StayTimeTracker {

    /**
     * Null when no stay is pending; it is cleared only after a successful submit.
     */
    JSONObject pendingEvent;

    public void startStay(String event, HashMap<String, String> extras) {
        pendingEvent = new JSONObject();

        try {
            pendingEvent.put("global_event", 1);
            pendingEvent.put("create_time", FileUtils.currentTime());
            pendingEvent.put("stay_time", System.currentTimeMillis());

            JSONObject json = new JSONObject(event);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                pendingEvent.put(key, value);
            }
            if (extras != null && extras.size() > 0) {
                Set<Map.Entry<String, String>> extraSet = extras.entrySet();
                for (Map.Entry<String, String> e : extraSet) {
                    pendingEvent.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException e) {
            // A JSON error leaves a partly filled pendingEvent in place, which still carries
            // stay_time, so a later endStay can submit it.
            Log.e(Config.LOG_TAG, e.toString());
            ErrorHandler.getInstance().onError(event);
        }
    }

    public void endStay(HashMap<String, String> extras) {
        if (pendingEvent != null) {
            try {
                // Without stay_time nothing is sent and pendingEvent stays set.
                if (pendingEvent.has("stay_time")) {
                    // For example, a start at 1000 ms and an end at 3500 ms give 2.5 s, stored as
                    // 3.
                    float duration = (System.currentTimeMillis() - pendingEvent.getLong("stay_time")) / 1000f;
                    pendingEvent.put("stay_time", (long) Math.ceil(duration));
                    if (extras != null && extras.size() > 0) {
                        Set<Map.Entry<String, String>> extraSet = extras.entrySet();
                        for (Map.Entry<String, String> e : extraSet) {
                            pendingEvent.put(e.getKey(), e.getValue());
                        }
                    }
                    TaskExecutor.executeSingle(new JsonUploadTask(pendingEvent));
                    pendingEvent = null;
                }
            } catch (Exception e) {
                Log.e(Config.LOG_TAG, e.toString());
                ErrorHandler.getInstance().onError(pendingEvent.toString());
            }
        }
    }
}
