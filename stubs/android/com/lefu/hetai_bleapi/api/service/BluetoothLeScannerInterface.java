package com.lefu.hetai_bleapi.api.service;

/**
 * Stand-in for the lefu Bluetooth scale SDK's BluetoothLeScannerInterface, which no registry
 * serves: a scan that posts Handler message {@link BluetoothUtils#MSG_DEVICE_FOUND} (obj a
 * BluetoothLeDevice) for each scale seen and {@link BluetoothUtils#MSG_SCAN_STOPPED} when the
 * scan ends. Made by BluetoothUtils.initBleScaner.
 */
public interface BluetoothLeScannerInterface {
    /**
     * enable 为 true 时扫描 scanMillis 毫秒，为 false 时停止扫描
     */
    void scanLeDevice(int scanMillis, boolean enable);

    /**
     * 停止扫描，不再发送消息
     */
    void onDestroy();
}
