/*
 * Turns an event given as a JSON string into one flat JSON object marked global_event 2 and
 * stamped with the current time, then adds the extras. The object is submitted right away through
 * TaskExecutor.executeSingle as a JsonUploadTask, without the EventCache buffer.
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

public class GlobalEventTracker {

    public void track(String event, HashMap<String, String> extras) {
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put("global_event", 2);
            extraObject.put("create_time", FileUtils.currentTime());

            // Keys from the event string overwrite global_event and create_time if the names
            // match. Extras are applied after them and overwrite both.
            JSONObject json = new JSONObject(event);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                extraObject.put(key, json.getString(key));
            }

            if (extras != null && extras.size() > 0) {
                Set<Map.Entry<String, String>> extraSet = extras.entrySet();
                for (Map.Entry<String, String> e : extraSet) {
                    extraObject.put(e.getKey(), e.getValue());
                }
            }

            TaskExecutor.executeSingle(new JsonUploadTask(extraObject));

        } catch (JSONException e) {
            // If the event string is not valid JSON, this is only logged and nothing is uploaded.
            Log.e(Config.LOG_TAG, e.toString());
        }
    }
}
