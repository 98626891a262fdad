/*
 * Holds a user's collect and praise states as integer flags, offers boolean views of them and
 * computes the opposite flag for a toggle. It can be written to and read from a Parcel in
 * collect-then-praise order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class BehaviorData implements BaseData {

    private int collectStatus;
    private int praiseStatus;

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }


    public boolean isCollected() {
        // Only the value 1 counts as collected; 0 or any other number reads as not collected.
        return collectStatus == 1;
    }

    public boolean isPraised() {
        return praiseStatus == 1;
    }


    /**
     * Returns the value to store after a toggle without changing this object: 1 gives 0, while 0
     * or any other value gives 1.
     */
    public int reversalPraised() {
        return isPraised() ? 0 : 1;
    }

    public int reversalCollected() {
        return isCollected() ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.collectStatus);
        dest.writeInt(this.praiseStatus);
    }

    public BehaviorData() {
    }

    protected BehaviorData(Parcel in) {
        this.collectStatus = in.readInt();
        this.praiseStatus = in.readInt();
    }

    public static final Parcelable.Creator<BehaviorData> CREATOR = new Parcelable.Creator<BehaviorData>() {
        @Override
        public BehaviorData createFromParcel(Parcel source) {
            return new BehaviorData(source);
        }

        @Override
        public BehaviorData[] newArray(int size) {
            return new BehaviorData[size];
        }
    };
}
