/*
 * Describes one news column with an id, a title and two int flags: required, where 1 marks a
 * mandatory column, and enableStatus, where 1 means enabled and also selected. The boolean helpers
 * compare these ints against 1. The Parcelable methods carry all four fields in declared order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class NewsColumnModel implements BaseData{

    private String componentId;
    private String title;
    private int required;
    /**
     * Objects from the no-arg constructor start at 1, so a new instance, or a Gson-parsed one that
     * lacks this key, counts as enabled. The Parcel constructor overwrites the value with the one
     * written.
     */
    private int enableStatus = 1;// 默认为启用状态 1 ："已启用"

    public int getEnableStatus() {
        return enableStatus;
    }

    public boolean isEnableStatus() {
        return enableStatus==1;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    /**
     * 该频道是否已被选择
     */
    public boolean isSelected() {
        // Uses the same test as isEnableStatus, so selection and enablement cannot differ;
        // enableStatus 0 or 2 gives false for both.
        return enableStatus==1;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public int getRequired() {
        return required;
    }

    /**
     * 该频道是否是必选频道
     */
    public boolean isRequired(){
        // Only the value 1 counts, so the default 0 means the column is not required.
        return required==1;
    }

    public NewsColumnModel() {

    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.componentId);
        dest.writeString(this.title);
        dest.writeInt(this.required);
        dest.writeInt(this.enableStatus);
    }

    protected NewsColumnModel(Parcel in) {
        this.componentId = in.readString();
        this.title = in.readString();
        this.required = in.readInt();
        this.enableStatus = in.readInt();
    }

    public static final Parcelable.Creator<NewsColumnModel> CREATOR = new Parcelable.Creator<NewsColumnModel>() {
        @Override
        public NewsColumnModel createFromParcel(Parcel source) {
            return new NewsColumnModel(source);
        }

        @Override
        public NewsColumnModel[] newArray(int size) {
            return new NewsColumnModel[size];
        }
    };
}
