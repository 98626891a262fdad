/*
 * Describes the result of an app update check: release notes, a delay value, a download address, a
 * version number and two int flags. isForceUpdate and hasUpdateVersion turn those flags into
 * booleans. The raw ints are also exposed and are parceled with the other fields in a fixed order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class UpdateAppData implements BaseData
{
    private String content; //String更新说明
    private int delayTime; //int推迟更新时间
    private String downUrl; //String下载地址
    private int forceUpdate; //int0：不是强制更新1：强制更新
    private int updateStatus; //int0：不需要更新1：需要更新
    private String versionNo; //String

    /**
     * Returns true only when forceUpdate is exactly 1; 0 (the value in a default-constructed
     * instance) or any other value, such as 2, gives false.
     */
    public boolean isForceUpdate()
    {
        return forceUpdate == 1;
    }

    /**
     * Applies the same rule as isForceUpdate to updateStatus: only 1 counts as an update being
     * available, so an unset or unexpected value reads as no update.
     */
    public boolean hasUpdateVersion()
    {
        return updateStatus == 1;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getDelayTime()
    {
        return delayTime;
    }

    public void setDelayTime(int delayTime)
    {
        this.delayTime = delayTime;
    }

    public String getDownUrl()
    {
        return downUrl;
    }

    public void setDownUrl(String downUrl)
    {
        this.downUrl = downUrl;
    }

    public int getForceUpdate()
    {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate)
    {
        this.forceUpdate = forceUpdate;
    }

    public int getUpdateStatus()
    {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus)
    {
        this.updateStatus = updateStatus;
    }

    public String getVersionNo()
    {
        return versionNo;
    }

    public void setVersionNo(String versionNo)
    {
        this.versionNo = versionNo;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written as string, int, string, int, int, string, and the Parcel constructor
        // reads them back in the same order. forceUpdate and updateStatus are adjacent ints, so
        // swapping them on one side only would raise no error at runtime but would exchange the
        // two flags.
        dest.writeString(this.content);
        dest.writeInt(this.delayTime);
        dest.writeString(this.downUrl);
        dest.writeInt(this.forceUpdate);
        dest.writeInt(this.updateStatus);
        dest.writeString(this.versionNo);
    }

    public UpdateAppData()
    {}

    protected UpdateAppData(Parcel in)
    {
        this.content = in.readString();
        this.delayTime = in.readInt();
        this.downUrl = in.readString();
        this.forceUpdate = in.readInt();
        this.updateStatus = in.readInt();
        this.versionNo = in.readString();
    }

    public static final Parcelable.Creator<UpdateAppData> CREATOR = new Parcelable
            .Creator<UpdateAppData>()
    {
        @Override
        public UpdateAppData createFromParcel(Parcel source)
        {
            return new UpdateAppData(source);
        }

        @Override
        public UpdateAppData[] newArray(int size)
        {
            return new UpdateAppData[size];
        }
    };
}
