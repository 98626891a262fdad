package com.lefu.hetai_bleapi.api.bean;

/**
 * Stand-in for the lefu Bluetooth scale SDK's BluetoothLeDevice (com.lefu.hetai_bleapi), which no
 * registry serves: a scale found by a scan.
 */
public class BluetoothLeDevice {
    private final String name;
    private final String address;

    public BluetoothLeDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
