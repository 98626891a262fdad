/*
 * Holds one unread-message count as a Parcelable, writing and reading its single int; a count that
 * is never set stays 0.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class MessageUnReadData implements BaseData {

    private int unReadNum;

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unReadNum);
    }

    public MessageUnReadData() {
    }

    /**
     * Reads the single int that writeToParcel wrote, so the count survives the round trip
     * unchanged.
     */
    protected MessageUnReadData(Parcel in) {
        this.unReadNum = in.readInt();
    }

    public static final Parcelable.Creator<MessageUnReadData> CREATOR = new Parcelable.Creator<MessageUnReadData>() {
        @Override
        public MessageUnReadData createFromParcel(Parcel source) {
            return new MessageUnReadData(source);
        }

        @Override
        public MessageUnReadData[] newArray(int size) {
            return new MessageUnReadData[size];
        }
    };
}
