package com.lefu.hetai_bleapi.api.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lefu.hetai_bleapi.api.bean.BluetoothLeDevice;

/**
 * Stand-in for the lefu Bluetooth scale SDK's BluetoothUtils, which no registry serves. The
 * support and adapter checks are Android's own; the scan (initBleScaner) finds the simulated
 * scale of {@link BluetoothLeService}: it reports the scale every half second, as a scale keeps
 * advertising, until the scan time is over.
 */
public class BluetoothUtils {
    /** Handler message: a scale was seen, obj is its BluetoothLeDevice */
    public static final int MSG_DEVICE_FOUND = 101;
    /** Handler message: the scan ended */
    public static final int MSG_SCAN_STOPPED = 104;

    private static final long REPORT_INTERVAL_MS = 500L;

    private final Activity activity;

    public BluetoothUtils(Activity activity) {
        this.activity = activity;
    }

    public static boolean isBluetoothLeSupported(Context context) {
        return Build.VERSION.SDK_INT >= 18
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 创建扫描器，扫描结果以消息发给 handler
     */
    public BluetoothLeScannerInterface initBleScaner(final Handler handler) {
        return new BluetoothLeScannerInterface() {
            private final Handler timer = new Handler(Looper.getMainLooper());
            private boolean scanning;

            private final Runnable report = new Runnable() {
                @Override
                public void run() {
                    if (!scanning) {
                        return;
                    }
                    handler.obtainMessage(MSG_DEVICE_FOUND,
                            new BluetoothLeDevice(BluetoothLeService.simulatedScaleName, BluetoothLeService.SIMULATED_SCALE_ADDRESS))
                            .sendToTarget();
                    timer.postDelayed(this, REPORT_INTERVAL_MS);
                }
            };

            private final Runnable stop = new Runnable() {
                @Override
                public void run() {
                    stopScan(true);
                }
            };

            @Override
            public void scanLeDevice(final int scanMillis, final boolean enable) {
                timer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (enable) {
                            timer.removeCallbacks(report);
                            timer.removeCallbacks(stop);
                            scanning = true;
                            timer.postDelayed(report, REPORT_INTERVAL_MS);
                            timer.postDelayed(stop, scanMillis);
                        } else if (scanning) {
                            stopScan(true);
                        }
                    }
                });
            }

            @Override
            public void onDestroy() {
                stopScan(false);
            }

            private void stopScan(boolean notify) {
                timer.removeCallbacksAndMessages(null);
                boolean wasScanning = scanning;
                scanning = false;
                if (notify && wasScanning) {
                    handler.sendEmptyMessage(MSG_SCAN_STOPPED);
                }
            }
        };
    }

    /**
     * BluetoothLeService 发出的连接、发现服务、数据广播
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        return filter;
    }
}
