/*
 * Represents one measured health reading: its name, description, explanation, a numeric category
 * code, the float value and a list of QuotaDetailData bands. getQuotaTypeStr turns the category
 * code into a label. The whole object, list included, is written to and rebuilt from a Parcel in
 * one fixed field order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

public class QuotaItemData implements BaseData
{
    private String quotaDesc; //健康参数描述
    private String quotaExpln; //健康参数解释
    private String quotaName; //健康参数名称
    /**
     * This is the category code read by getQuotaTypeStr, which has labels only for codes 0 through
     * 8.
     */
    private int    quotaType; //健康参数类别
    private float  quotaValue; //健康参数值
    private List<QuotaDetailData> detail;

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

    public String getQuotaName()
    {
        return quotaName;
    }

    public void setQuotaName(String quotaName)
    {
        this.quotaName = quotaName;
    }

    public int getQuotaType()
    {
        return quotaType;
    }

    /**
     * Maps quotaType to a fixed label through the switch; for example, quotaType 6 returns "BMI"
     * and quotaType 3 returns "内脏脂肪". Any code outside 0 to 8, including negative ones, matches no
     * case, so the method returns the empty string it started with and never returns null.
     */
    public String getQuotaTypeStr(){
        String quotaTypeStr = "";
        switch (quotaType){
            case 0://体重
                quotaTypeStr = "体重";
                break;
            case 1://体脂率
                quotaTypeStr = "体脂率";
                break;
            case 2://肌肉含量
                quotaTypeStr = "肌肉含量";
                break;
            case 3://内脏脂肪
                quotaTypeStr = "内脏脂肪";
                break;
            case 4://骨骼含量
                quotaTypeStr = "骨骼含量";
                break;
            case 5://基础代谢率
                quotaTypeStr = "基础代谢率";
                break;
            case 6://BMI
                quotaTypeStr = "BMI";
                break;
            case 7://体水分率
                quotaTypeStr = "体水分率";
                break;
            case 8://身体年龄
                quotaTypeStr = "身体年龄";
                break;
        }
        return quotaTypeStr;
    }

    public void setQuotaType(int quotaType)
    {
        this.quotaType = quotaType;
    }

    public float getQuotaValue()
    {
        return quotaValue;
    }

    public void setQuotaValue(float quotaValue)
    {
        this.quotaValue = quotaValue;
    }

    public List<QuotaDetailData> getDetail()
    {
        return detail;
    }

    public void setDetail(List<QuotaDetailData> detail)
    {
        this.detail = detail;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.quotaDesc);
        dest.writeString(this.quotaExpln);
        dest.writeString(this.quotaName);
        dest.writeInt(this.quotaType);
        dest.writeFloat(this.quotaValue);
        // The list is written last with writeTypedList, each element through QuotaDetailData's own
        // writeToParcel; a null list is recorded as such and comes back null.
        dest.writeTypedList(this.detail);
    }

    public QuotaItemData()
    {}

    protected QuotaItemData(Parcel in)
    {
        this.quotaDesc = in.readString();
        this.quotaExpln = in.readString();
        this.quotaName = in.readString();
        this.quotaType = in.readInt();
        this.quotaValue = in.readFloat();
        // createTypedArrayList must use QuotaDetailData.CREATOR so each element is read with the
        // layout it was written with, and this read has to stay last to match the write.
        this.detail = in.createTypedArrayList(QuotaDetailData.CREATOR);
    }

    public static final Parcelable.Creator<QuotaItemData> CREATOR = new Parcelable
            .Creator<QuotaItemData>()
    {
        @Override
        public QuotaItemData createFromParcel(Parcel source)
        {
            return new QuotaItemData(source);
        }

        @Override
        public QuotaItemData[] newArray(int size)
        {
            return new QuotaItemData[size];
        }
    };
}
