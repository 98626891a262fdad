/*
 * Extends the component model with one extra icon address and makes the whole object parcelable.
 * writeToParcel first lets the superclass write its own data, then appends mediumHomeIcon followed
 * by the inherited fields. The Parcel constructor calls super(in) first and then reads the same
 * values in the same order. Nested objects (video, author, goods and fence data) are written as
 * Parcelables, and lists as string, generic or typed lists. CREATOR rebuilds BannerModel
 * instances, so the subclass type survives unparcelling.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BannerModel extends ComponentModel {
    private String mediumHomeIcon;

    public String getMediumHomeIcon() {
        return mediumHomeIcon;
    }

    public void setMediumHomeIcon(String mediumHomeIcon) {
        this.mediumHomeIcon = mediumHomeIcon;
    }

    public BannerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must stay first, because the constructor consumes the superclass portion
        // through super(in) before it reads anything written below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mediumHomeIcon);
        dest.writeString(this.authorDescription);
        dest.writeString(this.bgUrl);
        dest.writeString(this.halfFigure);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.concernStatus);
        dest.writeString(this.articleSourceName);
        dest.writeString(this.articleUrl);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.mediumType);
        dest.writeString(this.jumpUrl);
        // writeParcelable records the object's class name before its data, so the reader needs a
        // class loader that can find that class. A null reference is written as a marker and reads
        // back as null.
        dest.writeParcelable(this.vedioInfo, flags);
        dest.writeParcelable(this.authorInfo, flags);
        dest.writeParcelable(this.goodsInfo, flags);
        dest.writeStringList(this.highlightedList);
        // writeList stores each element with its own type tag, so the matching readList needs a
        // class loader for TitleHighlightIndex.
        dest.writeList(this.highlightIndexList);
        dest.writeParcelable(this.fenceData, flags);
        dest.writeString(this.componentId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.remark);
        dest.writeInt(this.componentType);
        dest.writeInt(this.viewType);
        dest.writeInt(this.jumpType);
        dest.writeString(this.saleUrl);
        // A typed list carries no per-element class names, so it must be read back with the
        // element type's CREATOR, as is done with TagDtoModel.CREATOR.
        dest.writeTypedList(this.tagList);
        dest.writeStringList(this.mediumHomeIcons);
    }

    protected BannerModel(Parcel in) {
        super(in);
        this.mediumHomeIcon = in.readString();
        this.authorDescription = in.readString();
        this.bgUrl = in.readString();
        this.halfFigure = in.readString();
        this.iconUrl = in.readString();
        this.concernStatus = in.readInt();
        this.articleSourceName = in.readString();
        this.articleUrl = in.readString();
        this.mediumUrl = in.readString();
        this.mediumType = in.readString();
        this.jumpUrl = in.readString();
        this.vedioInfo = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.authorInfo = in.readParcelable(ComponentModel.class.getClassLoader());
        this.goodsInfo = in.readParcelable(GoodsInfoModel.class.getClassLoader());
        this.highlightedList = in.createStringArrayList();
        // readList appends into an existing list, so an empty one is created first.
        this.highlightIndexList = new ArrayList<ComponentModel.TitleHighlightIndex>();
        in.readList(this.highlightIndexList, ComponentModel.TitleHighlightIndex.class.getClassLoader());
        this.fenceData = in.readParcelable(FenceData.class.getClassLoader());
        this.componentId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.remark = in.readString();
        this.componentType = in.readInt();
        this.viewType = in.readInt();
        this.jumpType = in.readInt();
        this.saleUrl = in.readString();
        this.tagList = in.createTypedArrayList(TagDtoModel.CREATOR);
        this.mediumHomeIcons = in.createStringArrayList();
    }

    public static final Parcelable.Creator<BannerModel> CREATOR = new Parcelable.Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
