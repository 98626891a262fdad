/*
 * A static entry point that forwards every call to the TrackingManager singleton and holds two
 * global flags. debug makes EventCache log each event, and disabled stops EventCache from
 * buffering. init must run first, because setDisabled(true) uses the params it creates. The
 * Context arguments of the track, stay and endStay methods are not used.
 */
package com.zalderio.tracking;

import android.content.Context;

import java.util.HashMap;

import com.zalderio.tracking.c.Config;

public class Tracking {

    public static boolean debug, disabled;

    public static void setDebug(boolean debug) {
        Tracking.debug = debug;
    }

    public static void setDisabled(boolean disabled) {
        Tracking.disabled = disabled;
        // Disabling deletes the stored event files and switches Config.url to Config.backupUrl;
        // enabling again restores neither.
        if (disabled) {
            TrackingManager.getInstance().getParams().deleteTrackingDir();
            Config.url = Config.backupUrl;
        }
    }

    public static void init(Context context, String appKey, String channel) {
        TrackingManager.getInstance().init(context, appKey, channel);
    }

    public static void setLocation(String city, double latitude, double longitude) {
        TrackingManager.getInstance().setLocation(city, latitude, longitude);
    }

    public static void setLoginStatus(int status) {
        TrackingManager.getInstance().setLoginStatus(status);
    }

    public static void trackEvent(Context context, String event) {
        TrackingManager.getInstance().trackEvent(event, null);
    }

    public static void trackEvent(Context context, String event, HashMap<String, String> extras) {
        TrackingManager.getInstance().trackEvent(event, extras);
    }

    public static void startStay(Context context, String event) {
        TrackingManager.getInstance().startStay(event, null);
    }

    public static void startStay(Context context, String event, HashMap extras) {
        TrackingManager.getInstance().startStay(event, extras);
    }

    public static void startStay(String event) {
        TrackingManager.getInstance().startStay(event, null);
    }

    public static void endStay(Context context) {
        TrackingManager.getInstance().endStayNoExtras();
    }

    public static void endStay() {
        TrackingManager.getInstance().endStayNoExtras();
    }

    public static void endStay(HashMap extras) {
        TrackingManager.getInstance().endStay(extras);
    }
}
