/*
 * Carries two prices for a goods item, the old price and the preferential price, as plain strings.
 * It implements Parcelable so it can travel inside a ComponentModel, writing and reading the two
 * fields in one fixed order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class GoodsInfoModel implements BaseData {
    /**
     * Both prices stay strings exactly as set; nothing here parses, formats or compares them.
     */
    private String oldPrice;
    private String preferentialPrice;

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // oldPrice is written before preferentialPrice, and the Parcel constructor reads them back
        // in that same order.
        dest.writeString(this.oldPrice);
        dest.writeString(this.preferentialPrice);
    }

    public GoodsInfoModel() {
    }

    protected GoodsInfoModel(Parcel in) {
        this.oldPrice = in.readString();
        this.preferentialPrice = in.readString();
    }

    public static final Parcelable.Creator<GoodsInfoModel> CREATOR = new Parcelable.Creator<GoodsInfoModel>() {
        @Override
        public GoodsInfoModel createFromParcel(Parcel source) {
            return new GoodsInfoModel(source);
        }

        @Override
        public GoodsInfoModel[] newArray(int size) {
            return new GoodsInfoModel[size];
        }
    };
}
