package com.lefu.hetai_bleapi.api.constant;

/**
 * Stand-in for the lefu Bluetooth scale SDK's BluetoolUtil constants, which no registry serves:
 * the unit codes of the lefu user-profile message (BleHelper.getUserInfo).
 */
public class BluetoolUtil {
    public static final int UNIT_KG = 0;
}
