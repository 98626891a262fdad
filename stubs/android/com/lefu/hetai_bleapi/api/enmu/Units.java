package com.lefu.hetai_bleapi.api.enmu;

/**
 * Stand-in for the lefu Bluetooth scale SDK's Units, which no registry serves: the unit codes of
 * the Ali scale message (BleHelper.assemblyAliData).
 */
public enum Units {
    UNIT_KG(0);

    private final int code;

    Units(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
