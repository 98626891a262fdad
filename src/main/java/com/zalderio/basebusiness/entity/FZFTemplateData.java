/*
 * Holds one template entry, either from the server (type and picture URLs) or local (resource
 * ids), plus the local path of the large picture. All seven fields pass through a Parcel in a
 * fixed order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 腹肌活动模板：服务端模板带类型和大小图，本地模板带资源id；path 为下载到本地的大图路径
 */
public class FZFTemplateData implements BaseData {

    /**
     * type, largePic and smallPic have no setters, so within this class they are filled only by
     * the Parcel constructor.
     */
    private int type; //模板类型
    private String title; //模板名称
    private String largePic; //大图地址
    private String smallPic; //小图地址
    /**
     * Int resource ids stay 0 when never set.
     */
    private int resId; //本地模板图片资源
    private int resId2; //本地模板图标资源
    private String path; //大图本地路径

    public FZFTemplateData() {
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLargePic() {
        return largePic;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResId2() {
        return resId2;
    }

    public void setResId2(int resId2) {
        this.resId2 = resId2;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, title, largePic, smallPic, resId, resId2, path. The Parcel
        // constructor must read the same sequence, since a Parcel carries no field names.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.largePic);
        dest.writeString(this.smallPic);
        dest.writeInt(this.resId);
        dest.writeInt(this.resId2);
        dest.writeString(this.path);
    }

    /**
     * Mirrors writeToParcel exactly; adding a field means adding it at the same position in both.
     */
    protected FZFTemplateData(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.largePic = in.readString();
        this.smallPic = in.readString();
        this.resId = in.readInt();
        this.resId2 = in.readInt();
        this.path = in.readString();
    }

    public static final Parcelable.Creator<FZFTemplateData> CREATOR = new Parcelable.Creator<FZFTemplateData>() {
        @Override
        public FZFTemplateData createFromParcel(Parcel source) {
            return new FZFTemplateData(source);
        }

        @Override
        public FZFTemplateData[] newArray(int size) {
            return new FZFTemplateData[size];
        }
    };
}
