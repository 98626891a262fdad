/*
 * Groups a list of HealthScalesData measurements with one dataTime value and parcels them
 * together, handing each element to HealthScalesData's own parcel code through its CREATOR.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

public class HealthScalesStatData implements BaseData {
    private List<HealthScalesData> dataList;
    private long dataTime;

    public List<HealthScalesData> getDataList() {
        return dataList;
    }

    public void setDataList(List<HealthScalesData> dataList) {
        this.dataList = dataList;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element's writeToParcel output. A
        // null list is recorded as a marker, so createTypedArrayList in the constructor returns
        // null rather than an empty list.
        dest.writeTypedList(this.dataList);
        dest.writeLong(this.dataTime);
    }

    public HealthScalesStatData() {
    }

    protected HealthScalesStatData(Parcel in) {
        // Must come before readLong because the list was written before dataTime.
        this.dataList = in.createTypedArrayList(HealthScalesData.CREATOR);
        this.dataTime = in.readLong();
    }

    public static final Parcelable.Creator<HealthScalesStatData> CREATOR = new Parcelable.Creator<HealthScalesStatData>() {
        @Override
        public HealthScalesStatData createFromParcel(Parcel source) {
            return new HealthScalesStatData(source);
        }

        @Override
        public HealthScalesStatData[] newArray(int size) {
            return new HealthScalesStatData[size];
        }
    };
}
