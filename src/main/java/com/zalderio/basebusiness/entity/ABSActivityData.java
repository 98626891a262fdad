/*
 * Holds one activity entry (click count, component id, new flag, validity, icon address and title)
 * and lets Android pass it between components through a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR is the hook the platform uses
 * to rebuild instances from that stream.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class ABSActivityData implements BaseData{

    private int clickNum;
    private int componentId;
    private int isNew;
    private boolean isValid;
    private String mediumHomeIcon;
    private String title;

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getComponentId() {
        return componentId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getMediumHomeIcon() {
        return mediumHomeIcon;
    }

    public void setMediumHomeIcon(String mediumHomeIcon) {
        this.mediumHomeIcon = mediumHomeIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clickNum);
        dest.writeInt(this.componentId);
        dest.writeInt(this.isNew);
        // isValid travels as a single byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
        dest.writeString(this.mediumHomeIcon);
        dest.writeString(this.title);
    }

    public ABSActivityData() {
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both places, or every later value is read from the wrong slot.
     */
    protected ABSActivityData(Parcel in) {
        this.clickNum = in.readInt();
        this.componentId = in.readInt();
        this.isNew = in.readInt();
        this.isValid = in.readByte() != 0;
        this.mediumHomeIcon = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up this static field by name to create instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<ABSActivityData> CREATOR = new Parcelable.Creator<ABSActivityData>() {
        @Override
        public ABSActivityData createFromParcel(Parcel source) {
            return new ABSActivityData(source);
        }

        @Override
        public ABSActivityData[] newArray(int size) {
            return new ABSActivityData[size];
        }
    };
}
