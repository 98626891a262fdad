/*
 * Wraps a single praise status flag, NOT_PRAISE (0) or PRAISED (1), and moves it through a Parcel
 * as one int. The constructor reached through CREATOR reads exactly the int that writeToParcel
 * writes.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 描述：点赞状态实体
 */

public class PraiseData implements BaseData {
    public static final int NOT_PRAISE = 0;
    public static final int PRAISED = 1;

    /**
     * Meant to be compared against NOT_PRAISE and PRAISED, but the setter does not limit it to
     * those two values.
     */
    private int praiseStatus;//是否已点赞

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public PraiseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.praiseStatus);
    }

    protected PraiseData(Parcel in) {
        this.praiseStatus = in.readInt();
    }

    public static final Parcelable.Creator<PraiseData> CREATOR = new Parcelable.Creator<PraiseData>() {
        @Override
        public PraiseData createFromParcel(Parcel source) {
            return new PraiseData(source);
        }

        @Override
        public PraiseData[] newArray(int size) {
            return new PraiseData[size];
        }
    };
}
