/*
 * Pairs a string id with a title and makes the pair parcelable. Both fields are written and read
 * as strings in the same order, so CREATOR can rebuild the object from a Parcel.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class PainData implements Parcelable,BaseData{

    private String componentId;
    private String title;

    public PainData() {
    }

    /**
     * A convenience constructor; the no-arg one leaves both fields null.
     */
    public PainData(String componentId, String title) {
        this.componentId = componentId;
        this.title = title;
    }

    protected PainData(Parcel in) {
        componentId = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // componentId goes first, then title, and the Parcel constructor reads them in that order;
        // swapping either side would swap the two values.
        dest.writeString(componentId);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PainData> CREATOR = new Creator<PainData>() {
        @Override
        public PainData createFromParcel(Parcel in) {
            return new PainData(in);
        }

        @Override
        public PainData[] newArray(int size) {
            return new PainData[size];
        }
    };

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
