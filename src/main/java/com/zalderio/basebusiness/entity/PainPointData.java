/*
 * Holds a pain point's numeric id and name and carries them across Android parcels. writeToParcel
 * writes the id and then the name, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Any added field must be written and read at matching positions.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 描述：痛点数据
 */
public class PainPointData implements Parcelable, BaseData {
    private long painId;//痛点ID
    private String painName;//痛点名称

    public long getPainId() {
        return painId;
    }

    public void setPainId(long painId) {
        this.painId = painId;
    }

    public String getPainName() {
        return painName;
    }

    public void setPainName(String painName) {
        this.painName = painName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.painId);
        // Parcel's string methods write a null name and read it back as null.
        dest.writeString(this.painName);
    }

    public PainPointData() {
    }

    protected PainPointData(Parcel in) {
        this.painId = in.readLong();
        this.painName = in.readString();
    }

    public static final Creator<PainPointData> CREATOR = new Creator<PainPointData>() {
        @Override
        public PainPointData createFromParcel(Parcel source) {
            return new PainPointData(source);
        }

        @Override
        public PainPointData[] newArray(int size) {
            return new PainPointData[size];
        }
    };
}
