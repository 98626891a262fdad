/*
 * Parcelable result type with no fields; a round trip through a Parcel writes nothing and rebuilds
 * an empty instance.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 有赞登录接口的返回
 */
public class YouZanData implements BaseData {

    public YouZanData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; the Parcel constructor must read nothing to stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected YouZanData(Parcel in) {
    }

    public static final Parcelable.Creator<YouZanData> CREATOR = new Parcelable.Creator<YouZanData>() {
        @Override
        public YouZanData createFromParcel(Parcel source) {
            return new YouZanData(source);
        }

        @Override
        public YouZanData[] newArray(int size) {
            return new YouZanData[size];
        }
    };
}
