/*
 * Describes one band of a health reading: a colour string, description and explanation text, and
 * float lower and upper bounds. QuotaItemData holds a list of these and rebuilds them through this
 * class's CREATOR, so the parcel layout here is also part of that parent's layout.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class QuotaDetailData implements BaseData
{
    private String color;
    private String quotaDesc; //健康参数描述
    private String quotaExpln; //健康参数解释
    /**
     * No ordering between quotaMin and quotaMax is enforced here, and both start at 0.0f.
     */
    private float  quotaMax;
    private float  quotaMin;

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getQuotaDesc()
    {
        return quotaDesc;
    }

    public void setQuotaDesc(String quotaDesc)
    {
        this.quotaDesc = quotaDesc;
    }

    public String getQuotaExpln()
    {
        return quotaExpln;
    }

    public void setQuotaExpln(String quotaExpln)
    {
        this.quotaExpln = quotaExpln;
    }

    public float getQuotaMax()
    {
        return quotaMax;
    }

    public void setQuotaMax(float quotaMax)
    {
        this.quotaMax = quotaMax;
    }

    public float getQuotaMin()
    {
        return quotaMin;
    }

    public void setQuotaMin(float quotaMin)
    {
        this.quotaMin = quotaMin;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Three strings are written, then two floats, with max before min; the Parcel constructor
        // must keep reading max first or the bounds come back swapped.
        dest.writeString(this.color);
        dest.writeString(this.quotaDesc);
        dest.writeString(this.quotaExpln);
        dest.writeFloat(this.quotaMax);
        dest.writeFloat(this.quotaMin);
    }

    public QuotaDetailData()
    {}

    protected QuotaDetailData(Parcel in)
    {
        this.color = in.readString();
        this.quotaDesc = in.readString();
        this.quotaExpln = in.readString();
        this.quotaMax = in.readFloat();
        this.quotaMin = in.readFloat();
    }

    public static final Parcelable.Creator<QuotaDetailData> CREATOR = new Parcelable.Creator<QuotaDetailData>()
    {
        @Override
        public QuotaDetailData createFromParcel(Parcel source)
        {
            return new QuotaDetailData(source);
        }

        @Override
        public QuotaDetailData[] newArray(int size)
        {
            return new QuotaDetailData[size];
        }
    };
}
