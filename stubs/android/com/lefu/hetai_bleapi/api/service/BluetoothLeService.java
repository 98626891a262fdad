package com.lefu.hetai_bleapi.api.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Locale;

/**
 * Stand-in for the lefu Bluetooth scale SDK's BluetoothLeService, which no registry serves. No
 * scale is at hand, so the GATT peer is a simulated scale: connect() to its address connects and
 * discovers its services; once the user's profile is written to it (BleHelper.sendDateToScale) it
 * "weighs" and sends one weight message, in the lefu format ("cf…", 22 hex characters) or, when
 * BleHelper.listenAliScale was called, the Ali format ("0306…"). Each step is a broadcast
 * (ACTION_GATT_CONNECTED, ACTION_GATT_SERVICES_DISCOVERED, ACTION_DATA_AVAILABLE with EXTRA_DATA)
 * sent to this app on the main thread.
 *
 * The simulated weight is {@link #simulatedWeight} (kg; taken from the system property
 * "lefu.scale.weight" at start, 60.0 without it): a test or run sets it before weighing. 0 makes
 * the scale send an empty reading. The scale's advertised name is {@link #simulatedScaleName};
 * a name starting with "heal" is an Ali scale.
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** 模拟体脂秤的蓝牙地址 */
    public static final String SIMULATED_SCALE_ADDRESS = "C8:B2:1E:00:00:01";
    /** 模拟体脂秤的广播名 */
    public static volatile String simulatedScaleName = "Electronic Scale";
    /** 模拟体脂秤称出的体重（kg） */
    public static volatile float simulatedWeight = Float.parseFloat(System.getProperty("lefu.scale.weight", "60.0"));
    /** 模拟体脂秤测出的阻抗（欧姆） */
    public static volatile int simulatedImpedance = 500;

    private static final long CONNECT_DELAY_MS = 300L;
    private static final long WEIGH_DELAY_MS = 1000L;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private String connectedAddress;
    private int mConnectionState = STATE_DISCONNECTED;
    private boolean aliNotification;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * 取得蓝牙适配器，手机没有蓝牙时返回 false
     */
    public boolean initialize() {
        if (adapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager == null ? null : manager.getAdapter();
        }
        return adapter != null;
    }

    /**
     * 连接设备。只有模拟体脂秤的地址能连上
     */
    public boolean connect(String address) {
        if (adapter == null || address == null || !SIMULATED_SCALE_ADDRESS.equalsIgnoreCase(address)) {
            return false;
        }
        if (mConnectionState != STATE_DISCONNECTED) {
            return address.equalsIgnoreCase(connectedAddress);
        }
        connectedAddress = address;
        aliNotification = false;
        mConnectionState = STATE_CONNECTING;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConnectionState = STATE_CONNECTED;
                broadcast(ACTION_GATT_CONNECTED, null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
                    }
                }, CONNECT_DELAY_MS);
            }
        }, CONNECT_DELAY_MS);
        return true;
    }

    public int getmConnectionState() {
        return mConnectionState;
    }

    /**
     * 断开并释放连接
     */
    public void close() {
        handler.removeCallbacksAndMessages(null);
        connectedAddress = null;
        mConnectionState = STATE_DISCONNECTED;
        aliNotification = false;
    }

    /**
     * 打开阿里秤数据通道的通知（BleHelper.listenAliScale）
     */
    public void setAliNotification(boolean enabled) {
        aliNotification = enabled;
    }

    /**
     * 向体脂秤写数据（BleHelper.sendDateToScale）。模拟体脂秤收到用户资料后称重并回传体重数据
     */
    public boolean writeData(String hexData) {
        if (mConnectionState != STATE_CONNECTED || hexData == null) {
            return false;
        }
        final boolean ali = aliNotification;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mConnectionState == STATE_CONNECTED) {
                    broadcast(ACTION_DATA_AVAILABLE, ali ? aliWeightMessage() : lefuWeightMessage());
                }
            }
        }, WEIGH_DELAY_MS);
        return true;
    }

    /**
     * 乐福格式：cf、状态、体重(0.1kg, 2 字节)、阻抗(2 字节)、4 字节保留、异或校验，共 11 字节
     */
    private static String lefuWeightMessage() {
        int[] bytes = new int[11];
        bytes[0] = 0xcf;
        int weight = Math.max(0, Math.min(0xffff, Math.round(simulatedWeight * 10)));
        bytes[2] = (weight >> 8) & 0xff;
        bytes[3] = weight & 0xff;
        int impedance = weight == 0 ? 0 : simulatedImpedance;
        bytes[4] = (impedance >> 8) & 0xff;
        bytes[5] = impedance & 0xff;
        int check = 0;
        for (int i = 1; i < 10; i++) {
            check ^= bytes[i];
        }
        bytes[10] = check;
        return toHex(bytes);
    }

    /**
     * 阿里格式：03 06、体重(0.01kg, 2 字节)、阻抗(2 字节)、异或校验，共 7 字节
     */
    private static String aliWeightMessage() {
        int[] bytes = new int[7];
        bytes[0] = 0x03;
        bytes[1] = 0x06;
        int weight = Math.max(0, Math.min(0xffff, Math.round(simulatedWeight * 100)));
        bytes[2] = (weight >> 8) & 0xff;
        bytes[3] = weight & 0xff;
        int impedance = weight == 0 ? 0 : simulatedImpedance;
        bytes[4] = (impedance >> 8) & 0xff;
        bytes[5] = impedance & 0xff;
        int check = 0;
        for (int i = 2; i < 6; i++) {
            check ^= bytes[i];
        }
        bytes[6] = check;
        return toHex(bytes);
    }

    private static String toHex(int[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    private void broadcast(String action, String data) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }
}
