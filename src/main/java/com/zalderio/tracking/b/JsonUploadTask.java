/*
 * Wraps one JSONObject so it can run on an executor; running it passes that object to addEvent on
 * a newly created EventCache.
 */
package com.zalderio.tracking.b;

import com.zalderio.tracking.EventCache;

import org.json.JSONObject;

/**
 * JsonUploadTask implements {@link Runnable}
 */
public class JsonUploadTask implements Runnable {

    private JSONObject json;

    public JsonUploadTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        upload();
    }

    public void upload() {
        new EventCache().addEvent(json);
    }
}
