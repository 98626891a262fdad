/*
 * Holds one headline item and carries it through an Android Parcel: an id, its content text, a
 * numeric creation time and a separately set time string. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. The static CREATOR is what the framework calls to
 * rebuild instances.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class NewsHeadlineModel implements BaseData
{

    private long   componentId;
    /**
     * Neither writeToParcel nor the Parcel constructor handles this field, so an unparceled
     * instance holds null here until setCreateTimeString is called.
     */
    private String createTimeString ;
    private String content ;

    private long   createTime;

    public long getComponentId()
    {
        return componentId;
    }

    public String getCreateTimeString()
    {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString)
    {
        this.createTimeString = createTimeString;
    }

    public void setComponentId(int componentId)
    {
        this.componentId = componentId;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here is long, string, long, and the Parcel constructor reads the values back
        // in exactly this sequence.
        dest.writeLong(this.componentId);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
    }

    public NewsHeadlineModel()
    {    }

    protected NewsHeadlineModel(Parcel in)
    {
        this.componentId = in.readLong();
        this.content = in.readString();
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<NewsHeadlineModel> CREATOR = new Parcelable.Creator<NewsHeadlineModel>()
    {
        @Override
        public NewsHeadlineModel createFromParcel(Parcel source)
        {
            return new NewsHeadlineModel(source);
        }

        @Override
        public NewsHeadlineModel[] newArray(int size)
        {
            return new NewsHeadlineModel[size];
        }
    };
}
