/*
 * Holds one tag's id and display name and passes both through a Parcel as strings.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 栏位下的标签（分类页的一个tab）
 */
public class TabTagModel implements BaseData {

    private String tagId; //标签ID
    private String tagName; //标签名称

    public TabTagModel() {
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tagId is written before tagName, and the Parcel constructor reads them in that order;
        // swapping either side would swap the id and name.
        dest.writeString(this.tagId);
        dest.writeString(this.tagName);
    }

    protected TabTagModel(Parcel in) {
        this.tagId = in.readString();
        this.tagName = in.readString();
    }

    public static final Parcelable.Creator<TabTagModel> CREATOR = new Parcelable.Creator<TabTagModel>() {
        @Override
        public TabTagModel createFromParcel(Parcel source) {
            return new TabTagModel(source);
        }

        @Override
        public TabTagModel[] newArray(int size) {
            return new TabTagModel[size];
        }
    };
}
