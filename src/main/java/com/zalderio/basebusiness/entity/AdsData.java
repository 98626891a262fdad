/*
 * Carries one advertisement (its id, picture, delay, expiry text, jump target and jump type) and
 * flattens it into a Parcel and back. writeToParcel and the protected Parcel constructor alternate
 * int and String fields in the same fixed order, so the two must stay in step. CREATOR is the
 * static entry Android uses to rebuild objects from a Parcel.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class AdsData implements BaseData {

    private int advertId;
    private String advertPic;
    private int delayTime;
    /**
     * Kept as plain text and never parsed in this class, so any comparison with a date happens
     * elsewhere.
     */
    private String expireTime;
    private String jumpTarget;
    private int jumpType;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getAdvertPic() {
        return advertPic;
    }

    public void setAdvertPic(String advertPic) {
        this.advertPic = advertPic;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    public void setJumpTarget(String jumpTarget) {
        this.jumpTarget = jumpTarget;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.advertId);
        dest.writeString(this.advertPic);
        dest.writeInt(this.delayTime);
        dest.writeString(this.expireTime);
        dest.writeString(this.jumpTarget);
        dest.writeInt(this.jumpType);
    }

    public AdsData() {
    }

    /**
     * Mirrors writeToParcel: int, String, int, String, String, int. Swapping two reads of the same
     * kind would not throw but would silently exchange values, for example advertPic and
     * expireTime.
     */
    protected AdsData(Parcel in) {
        this.advertId = in.readInt();
        this.advertPic = in.readString();
        this.delayTime = in.readInt();
        this.expireTime = in.readString();
        this.jumpTarget = in.readString();
        this.jumpType = in.readInt();
    }

    public static final Parcelable.Creator<AdsData> CREATOR = new Parcelable.Creator<AdsData>() {
        @Override
        public AdsData createFromParcel(Parcel source) {
            return new AdsData(source);
        }

        @Override
        public AdsData[] newArray(int size) {
            return new AdsData[size];
        }
    };
}
