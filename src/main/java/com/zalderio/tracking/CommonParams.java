/*
 * Collects the device and app fields attached to every tracked event into one shared map. The map
 * is filled at construction and later updated by setLocation and setLoginStatus. It also owns the
 * tracking directory under the app's external files dir: it creates the directory, names new event
 * files in it with random UUIDs, and clears it on request. Most setters change only their field,
 * not the map, so the map keeps construction-time values apart from location and login status.
 */
package com.zalderio.tracking;

import android.content.Context;
import android.os.Build;

import com.zalderio.tracking.c.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonParams {
    public static final String TRACKING_DIR = "/tracking/";

    /**
     * getParams returns this same map, so later puts reach every holder of it.
     */
    private Map<String, Object> params;

    private Context context;
    private String appKey;
    private String deviceId;
    private String startSeries;

    private int platform;
    private String mobileBrand;
    private String systemVersion;
    private int osType;
    private String model;
    private String appVersion;
    private String channel;

    private String trackingDir;

    private int loginStatus;

    //位置信息
    private String city;
    private double longitude;
    private double latitude;

    protected CommonParams(Context context, String channel, String appKey) {
        params = new HashMap<String, Object>();
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        init();
    }

    public static String getDefaultDir(Context context) {
        // The path ends with a slash, so createEventFile can append a file name directly.
        return context.getExternalFilesDir(null) + TRACKING_DIR;
    }

    private void init() {
        deviceId = FileUtils.getUniqueId(context);
        // Construction time in milliseconds as a string; the same value goes with every event of
        // this instance.
        startSeries = "" + System.currentTimeMillis();
        appVersion = FileUtils.getVersionName(context);
        platform = 1;
        mobileBrand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        osType = 1;
        trackingDir = getDefaultDir(context);
        // Created up front so createEventFile can add files to it.
        FileUtils.createDir(trackingDir);

        params.put("app_key", appKey);
        params.put("id", deviceId);
        params.put("app_version", appVersion);
        params.put("app_channel", channel);
        params.put("platform", platform);
        params.put("mobile_brand", mobileBrand);
        params.put("system_version", systemVersion);
        params.put("os_type", osType);
        params.put("model", model);
        params.put("start_series", startSeries);
        // loginStatus still holds its default 0 here; setLoginStatus replaces this entry later.
        params.put("login_status", loginStatus);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String createEventFile() {
        // A random UUID gives each new file, one per batch of events, its own name in the
        // directory.
        final String fname = trackingDir + UUID.randomUUID().toString() + ".txt";
        FileUtils.createFile(fname);
        return fname;
    }

    public void deleteTrackingDir() {
        // Tracking.setDisabled calls this when tracking is turned off.
        FileUtils.clearDir(new File(trackingDir));
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLocation(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        // Longitude and latitude go into the map as strings, while the fields keep them as
        // doubles.
        params.put("city", city);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
    }

    public String getTrackingDir() {
        return trackingDir;
    }

    public String getChannel() {
        return channel;
    }

    protected void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    protected void setAppVersion(String versionName) {
        this.appVersion = versionName;
    }

    public int getPlatform() {
        return platform;
    }

    protected void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getMobileBrand() {
        return mobileBrand;
    }

    protected void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    protected void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getOsType() {
        return osType;
    }

    protected void setOsType(int osType) {
        this.osType = osType;
    }

    public String getAppKey() {
        return appKey;
    }

    protected void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getStartSeries() {
        return startSeries;
    }

    protected void setStartSeries(String startSeries) {
        this.startSeries = startSeries;
    }

    public String getDeviceId() {
        return deviceId;
    }

    protected void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
        // Updating the map makes the new status appear in events that gather the map after this
        // call.
        params.put("login_status", loginStatus);
    }
}
