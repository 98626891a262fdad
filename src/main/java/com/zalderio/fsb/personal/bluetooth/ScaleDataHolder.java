/*
 * Mutable holder that pairs a device address with one HealthScalesData reading and an int state,
 * exposed through plain getters and setters with no validation; the fields are null, null and 0
 * until they are set.
 */
package com.zalderio.fsb.personal.bluetooth;

import com.zalderio.basebusiness.entity.HealthScalesData;

public class ScaleDataHolder {
    private String address;
    private HealthScalesData scalesData;
    private int state;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public HealthScalesData getScalesData() {
        return scalesData;
    }

    public void setScalesData(HealthScalesData scalesData) {
        this.scalesData = scalesData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
