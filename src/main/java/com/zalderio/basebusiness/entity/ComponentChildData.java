/*
 * Describes a child entry of a component: a numeric id, a lastAddTime value, an icon address and a
 * title. The id and the time are longs, written with writeLong and read with readLong. The Parcel
 * constructor reads the four values in the order writeToParcel writes them, and CREATOR lets
 * Android rebuild instances.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class ComponentChildData implements Parcelable, BaseData {

    /**
     * This id is a long, whereas ABSActivityData keeps its componentId as an int, so moving a
     * value from here to there needs a narrowing cast.
     */
    private long componentId;
    private long lastAddTime;
    private String mediumHomeIcon;
    private String title;

    public ComponentChildData() {
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public long getLastAddTime() {
        return lastAddTime;
    }

    public void setLastAddTime(long lastAddTime) {
        this.lastAddTime = lastAddTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediumHomeIcon() {
        return mediumHomeIcon;
    }

    public void setMediumHomeIcon(String mediumHomeIcon) {
        this.mediumHomeIcon = mediumHomeIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.componentId);
        dest.writeLong(this.lastAddTime);
        dest.writeString(this.mediumHomeIcon);
        dest.writeString(this.title);
    }

    /**
     * Changing a long to an int on only one side would shift every later read by four bytes and
     * corrupt mediumHomeIcon and title.
     */
    protected ComponentChildData(Parcel in) {
        this.componentId = in.readLong();
        this.lastAddTime = in.readLong();
        this.mediumHomeIcon = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<ComponentChildData> CREATOR = new Parcelable.Creator<ComponentChildData>() {
        @Override
        public ComponentChildData createFromParcel(Parcel source) {
            return new ComponentChildData(source);
        }

        @Override
        public ComponentChildData[] newArray(int size) {
            return new ComponentChildData[size];
        }
    };
}
