/*
 * Carries a user tag and moves it through a Parcel: a numeric id, a display name, and text and
 * background colour strings. The write order is string, int, string, string, and the Parcel
 * constructor mirrors it when CREATOR rebuilds an instance.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class TagDtoModel implements BaseData
{

    /**
     * The colour is kept as a raw string; nothing here parses or validates its format.
     */
    private String tagTextColor; //#FF00FF,标签文字颜色
    private int tagId; //标签ID
    private String tagName; //"普通用户" 标签名称
    private String tagBaColor; //#FF00FF 标签背景颜色

    public String getTagTextColor()
    {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor)
    {
        this.tagTextColor = tagTextColor;
    }

    public int getTagId()
    {
        return tagId;
    }

    public void setTagId(int tagId)
    {
        this.tagId = tagId;
    }

    public String getTagName()
    {
        return tagName;
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    /**
     * This constructor is public while the Parcel constructor is protected, so code outside the
     * package and its subclasses creates tags only through this constructor or through CREATOR.
     */
    public TagDtoModel()
    {
    }

    public String getTagBaColor()
    {
        return tagBaColor;
    }

    public void setTagBaColor(String tagBaColor)
    {
        this.tagBaColor = tagBaColor;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.tagTextColor);
        // tagId is the only int and sits second in the layout; moving it changes where every
        // following string is read from.
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.tagBaColor);
    }

    protected TagDtoModel(Parcel in)
    {
        this.tagTextColor = in.readString();
        this.tagId = in.readInt();
        this.tagName = in.readString();
        this.tagBaColor = in.readString();
    }

    public static final Parcelable.Creator<TagDtoModel> CREATOR = new Parcelable.Creator<TagDtoModel>()
    {
        @Override
        public TagDtoModel createFromParcel(Parcel source)
        {
            return new TagDtoModel(source);
        }

        @Override
        public TagDtoModel[] newArray(int size)
        {
            return new TagDtoModel[size];
        }
    };
}
