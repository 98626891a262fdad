/*
 * Wraps one AMap location client in an eagerly created singleton tied to the application context.
 * Callers configure it fluently with setSingleLocation and setCallback, then call start, which
 * applies the option and begins locating. Each fix goes to whichever callback is current at that
 * moment. In single-shot mode the listener stops the client after the first result, while stop
 * clears the callback and halts updates.
 */
package com.zalderio.basebusiness.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalderio.basebusiness.BaseBusinessApplication;

public class LocationHelper {

	public interface LocationCallback {
		void onLocationResult(AMapLocation location);
	}

	private LocationCallback callback;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption clientOption = null;


	/**
	 * Built at class load, so the application object must already exist when getInstance is first
	 * called.
	 */
	private static LocationHelper instance = new LocationHelper();

	public static LocationHelper getInstance() {
		return instance;
	}

	private LocationHelper() {
		init();
	}

	private void init() {
		this.locationClient = new AMapLocationClient(BaseBusinessApplication.get());
		clientOption = new AMapLocationClientOption();
		clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//是否只定位一次
		clientOption.setOnceLocation(true);
		//不使用缓存，强制刷新定位位置
		clientOption.setLocationCacheEnable(false);
	}

	public LocationHelper setSingleLocation(boolean once) {
		// Takes effect only at the next start, because that is where the option is applied to the
		// client.
		clientOption.setOnceLocation(once);
		if (!once) {
			//设置时间间隔为2秒
			clientOption.setInterval(2000L);
		}
		return this;
	}

	public LocationHelper setCallback(LocationCallback callback) {
		registerCallback(callback);
		return this;
	}

	private void registerCallback(final LocationCallback callback) {
		// The listener reads this field at delivery time, so replacing or clearing it later
		// changes who receives results without registering again.
		this.callback = callback;
		if (locationClient != null) {
			locationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					// In single-shot mode the client is stopped after the first fix so it does not
					// keep running.
					if (clientOption != null && clientOption.isOnceLocation()) {
						locationClient.stopLocation();
					}
					if (LocationHelper.this.callback != null)
						LocationHelper.this.callback.onLocationResult(aMapLocation);
				}
			});
		}
	}

	/**
	 * 停止定位 移除监听
	 */
	public LocationHelper stop() {
		// Clearing the callback first means a fix that arrives after stop is dropped rather than
		// delivered.
		callback = null;
		locationClient.stopLocation();
		return this;
	}

	/**
	 * 开启定位
	 */
	public void start() {
		locationClient.setLocationOption(clientOption);
		locationClient.startLocation();
	}
}
