/*
 * An eagerly created singleton that owns the common params, one stay tracker and one global event
 * tracker, and forwards calls to them. init builds the params, which creates the tracking
 * directory, then queues a FileUploadTask on that whole directory. Calling init again replaces the
 * params.
 */
package com.zalderio.tracking;

import android.content.Context;

import com.zalderio.tracking.b.FileUploadTask;
import com.zalderio.tracking.b.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class TrackingManager {

    private static TrackingManager instance = new TrackingManager();

    private CommonParams params;
    private StayTimeTracker stayTracker;
    private GlobalEventTracker globalTracker;
    private Context appContext;


    private TrackingManager() {
        stayTracker = new StayTimeTracker();
        globalTracker = new GlobalEventTracker();
    }

    public static TrackingManager getInstance() {
        return instance;
    }

    protected void init(Context context, String appKey, String channel) {
        // Stored but not read anywhere in this class.
        this.appContext = context.getApplicationContext();
        params = new CommonParams(context, channel, appKey);

        TaskExecutor.executeFixed(new FileUploadTask(params.getTrackingDir()));
    }

    public CommonParams getParams() {
        return params;
    }

    public void setLocation(String city, double latitude, double longitude) {
        // Location and login status are dropped if they arrive before init, while params is still
        // null.
        if (this.params != null)
            this.params.setLocation(city, latitude, longitude);
    }

    public void setLoginStatus(int status) {
        if (this.params != null)
            this.params.setLoginStatus(status);
    }

    /**
     * Unlike the setters above, this has no null check, so init must have run first.
     */
    public Map<String, Object> getParamMap() {
        return this.params.getParams();
    }

    public void startStay(String event, HashMap extras) {
        this.stayTracker.startStay(event, extras);
    }

    public void endStay(HashMap extras) {
        this.stayTracker.endStay(extras);
    }

    public void endStayNoExtras() {
        this.stayTracker.endStay(null);
    }

    public void trackEvent(String event, HashMap<String, String> extras) {
        this.globalTracker.track(event, extras);
    }
}
