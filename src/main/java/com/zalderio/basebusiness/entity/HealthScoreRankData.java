/*
 * Holds the rank percentage as received, as a string, and passes it through a Parcel.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 健康评分排名：击败了全国百分之多少的人
 */
public class HealthScoreRankData implements BaseData {

    /**
     * Kept as a string, so no numeric parsing or range check happens here.
     */
    private String rank; //排名百分比

    public HealthScoreRankData() {
    }

    public String getRank() {
        return rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Single value; the Parcel constructor reads it back in the same position.
        dest.writeString(this.rank);
    }

    protected HealthScoreRankData(Parcel in) {
        this.rank = in.readString();
    }

    public static final Parcelable.Creator<HealthScoreRankData> CREATOR = new Parcelable.Creator<HealthScoreRankData>() {
        @Override
        public HealthScoreRankData createFromParcel(Parcel source) {
            return new HealthScoreRankData(source);
        }

        @Override
        public HealthScoreRankData[] newArray(int size) {
            return new HealthScoreRankData[size];
        }
    };
}
