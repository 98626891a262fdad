/*
 * Parcelable label that pairs a numeric id with a name and exposes plain getters and setters.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class VideoLabelData implements Parcelable, BaseData{
    private int labelId;
    private String labelName;

    /**
     * Reads the fields in the same order that writeToParcel writes them. Because the only
     * constructor is protected, code outside the package and subclasses gets instances through
     * CREATOR.
     */
    protected VideoLabelData(Parcel in) {
        labelId = in.readInt();
        labelName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(labelId);
        // writeString accepts a null labelName, and readString returns null for it on the
        // receiving side.
        dest.writeString(labelName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoLabelData> CREATOR = new Creator<VideoLabelData>() {
        @Override
        public VideoLabelData createFromParcel(Parcel in) {
            return new VideoLabelData(in);
        }

        @Override
        public VideoLabelData[] newArray(int size) {
            return new VideoLabelData[size];
        }
    };

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
