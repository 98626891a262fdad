/*
 * Buffers tracked events in a static JSON array, stamping each with the shared common params. Once
 * the buffer reaches the batch size, it is written to that batch's file and passed to
 * TaskExecutor.executeFixed as a FileUploadTask. A fresh buffer and file then start with the next
 * event. The static state is shared by every instance, and reset clears it.
 */
package com.zalderio.tracking;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalderio.tracking.b.FileUploadTask;
import com.zalderio.tracking.b.TaskExecutor;
import com.zalderio.tracking.c.Config;
import com.zalderio.tracking.c.FileUtils;

public class EventCache {

    private static JSONArray buffer = new JSONArray();

    private static String pendingFile;


    public void addEvent(JSONObject eventJson) {
        if (Tracking.debug) {
            Log.d(Config.LOG_TAG, eventJson.toString());
        }
        // Debug logging still happens while disabled, but disabled events are neither stamped nor
        // buffered.
        if (Tracking.disabled) return;

        // A file is created lazily for the first event of each batch.
        if (TextUtils.isEmpty(pendingFile)) {
            pendingFile = TrackingManager.getInstance().getParams().createEventFile();
        }
        fillParams(eventJson, TrackingManager.getInstance().getParams().getParams());

        buffer.put(eventJson);

        // For example, with maxBatchSize 3, the third event writes the three-event array and
        // starts an upload; the buffer and file name are then replaced.
        if (buffer.length() > 0 && buffer.length() % Config.maxBatchSize == 0) {
            final String content = buffer.toString();
            FileUtils.writeFile(pendingFile, content);
            if (buffer.length() == Config.maxBatchSize) {
                buffer = new JSONArray();

                TaskExecutor.executeFixed(new FileUploadTask(pendingFile));
                pendingFile = null;
            }
        }
    }

    /**
     * Common params overwrite any keys of the same name already in the event.
     */
    public void fillParams(JSONObject json, Map<String, Object> paramObject) {
        Set<Map.Entry<String, Object>> set = paramObject.entrySet();
        for (Map.Entry<String, Object> x : set) {
            try {
                json.put(x.getKey(), x.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void reset() {
        buffer = new JSONArray();
        pendingFile = null;
    }


}
