package com.lefu.hetai_bleapi.api.bean;

/**
 * Stand-in for the lefu Bluetooth scale SDK's Records, which no registry serves: one reading of
 * the scale. Weight, bone and muscle in kg, BMR in kcal, body fat and body water in percent of
 * the weight, visceral fat as an index.
 */
public class Records {
    private float rweight;
    private float rbmr;
    private float rbodyfat;
    private float rbone;
    private float rbodywater;
    private float rmuscle;
    private float rvisceralfat;

    public float getRweight() {
        return rweight;
    }

    public void setRweight(float rweight) {
        this.rweight = rweight;
    }

    public float getRbmr() {
        return rbmr;
    }

    public void setRbmr(float rbmr) {
        this.rbmr = rbmr;
    }

    public float getRbodyfat() {
        return rbodyfat;
    }

    public void setRbodyfat(float rbodyfat) {
        this.rbodyfat = rbodyfat;
    }

    public float getRbone() {
        return rbone;
    }

    public void setRbone(float rbone) {
        this.rbone = rbone;
    }

    public float getRbodywater() {
        return rbodywater;
    }

    public void setRbodywater(float rbodywater) {
        this.rbodywater = rbodywater;
    }

    public float getRmuscle() {
        return rmuscle;
    }

    public void setRmuscle(float rmuscle) {
        this.rmuscle = rmuscle;
    }

    public float getRvisceralfat() {
        return rvisceralfat;
    }

    public void setRvisceralfat(float rvisceralfat) {
        this.rvisceralfat = rvisceralfat;
    }
}
