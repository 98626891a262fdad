package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener, which no registry serves: receives each fix.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
