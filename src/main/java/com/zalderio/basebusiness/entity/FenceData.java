/*
 * Describes one fence: its id, names, images, type, column, sort values and a list of tab tags,
 * parcelled in a fixed order. It also defines fence type codes and two static sets, filled once in
 * the static block, that group those codes into news and mall types. hasNewsType and
 * hasMallFenceType only test membership in those sets. Some codes belong to both groups and some
 * to neither.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FenceData implements BaseData {
    /**
     * Added to both typeNewsList and typeMallList, so either check accepts a banner.
     */
    public static final int TYPE_BANNER = 9;


    public static final int TYPE_NEWS_HEALTH = 10;
    public static final int TYPE_NEWS_HEALTH_HEADLINE = 11;
    public static final int TYPE_NEWS_EXPERT = 12;

    /**
     * Also added to typeMallList, so a flow fence counts as both a news type and a mall type.
     */
    public static final int TYPE_NEWS_FLOW = 13;
    public static final int TYPE_NEWS_CATEGORY = 14;

    /**
     * H5
     */
    public static final int TYPE_H5 = 19;

    /**
     * 元购
     */
    public static final int TYPE_MALL_GUIDE_CATEGORY = 16;
    /**
     * 限时购入口
     */
    public static final int TYPE_MALL_LIMIT_BUY = 17;
    /**
     * 分组
     */
    public static final int TYPE_MALL_SUBJECT_GROUP = 18;
    /**
     * 商品专题
     */
    public static final int TYPE_MALL_SUBJECT_GOODS = 20;
    /**
     * 第三方店铺专题
     */
    public static final int TYPE_MALL_SUBJECT_SHOP = 21;

    /**
     * Filled by the static block with 9, 10, 11, 12, 13 and 14; hasNewsType tests membership here.
     */
    public static Set<Integer> typeNewsList = new HashSet<>();


    /**
     * Filled by the static block with 9, 13, 16, 17, 18, 20 and 21; hasMallFenceType tests
     * membership here.
     */
    public static Set<Integer> typeMallList = new HashSet<>();

    /**
     * Belongs to neither set, as does TYPE_H5 (19), so both membership checks return false for
     * these codes.
     */
    public static final int TYPE_SUBJECT = 15;

    static {
        typeNewsList.add(TYPE_BANNER);
        typeNewsList.add(TYPE_NEWS_HEALTH);
        typeNewsList.add(TYPE_NEWS_HEALTH_HEADLINE);

        typeNewsList.add(TYPE_NEWS_EXPERT);
        typeNewsList.add(TYPE_NEWS_CATEGORY);

        typeNewsList.add(TYPE_NEWS_FLOW);

        typeMallList.add(TYPE_BANNER);
        typeMallList.add(TYPE_MALL_GUIDE_CATEGORY);
        typeMallList.add(TYPE_MALL_LIMIT_BUY);
        typeMallList.add(TYPE_MALL_SUBJECT_GROUP);
        typeMallList.add(TYPE_MALL_SUBJECT_GOODS);
        typeMallList.add(TYPE_MALL_SUBJECT_SHOP);

        typeMallList.add(TYPE_NEWS_FLOW);
    }

    //**************************围栏数据**********************************
    private boolean category;
    private String fenceId;
    private String fenceName;
    private String fenceRemark;


    private int fenceType;
    private long columnId;
    /**
     * Kept separately from sortNum; both are parcelled, at different positions in the stream.
     */
    private int sort;

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public List<TabTagModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TabTagModel> typeList) {
        this.typeList = typeList;
    }

    private List<TabTagModel> typeList;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public FenceData() {

    }
    //**************************围栏数据**********************************


    public void setFenceType(int fenceType) {
        this.fenceType = fenceType;
    }

    public int getFenceType() {
        return fenceType;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public String getFenceRemark() {
        return fenceRemark;
    }

    public void setFenceRemark(String fenceRemark) {
        this.fenceRemark = fenceRemark;
    }


    /**
     * Autoboxes the int for the set lookup; for example 13 returns true and 16 returns false.
     */
    public static boolean hasNewsType(int fenceType) {
        return typeNewsList.contains(fenceType);
    }


    /**
     * For example 16 and 13 return true, while 10 and 15 return false.
     */
    public static boolean hasMallFenceType(int fenceType) {
        return typeMallList.contains(fenceType);
    }

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }


    private String fenceContent;

    public String getFenceContent() {
        return fenceContent;
    }

    public void setFenceContent(String fenceContent) {
        this.fenceContent = fenceContent;
    }


    private int sortNum;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    private String fenceIcon;

    public String getFenceIcon() {
        return fenceIcon;
    }

    public void setFenceIcon(String fenceIcon) {
        this.fenceIcon = fenceIcon;
    }


    private String fenceImg;

    public String getFenceImg() {
        return fenceImg;
    }

    public void setFenceImg(String fenceImg) {
        this.fenceImg = fenceImg;
    }

    private String fenceSubname;

    public String getFenceSubname() {
        return fenceSubname;
    }

    public void setFenceSubname(String fenceSubname) {
        this.fenceSubname = fenceSubname;
    }


    private String fenceDetailImg;

    public String getFenceDetailImg() {
        return fenceDetailImg;
    }

    public void setFenceDetailImg(String fenceDetailImg) {
        this.fenceDetailImg = fenceDetailImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fenceId);
        dest.writeString(this.fenceName);
        dest.writeString(this.fenceRemark);
        dest.writeInt(this.fenceType);
        dest.writeLong(this.columnId);
        dest.writeString(this.fenceContent);
        dest.writeInt(this.sortNum);
        dest.writeString(this.fenceDetailImg);
        dest.writeInt(this.sort);
        dest.writeString(this.fenceIcon);
        dest.writeString(this.fenceImg);
        dest.writeString(this.fenceSubname);
        // A null typeList is written as a length marker of -1 and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.typeList);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.category ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, ending with the category byte.
     */
    protected FenceData(Parcel in) {
        this.fenceId = in.readString();
        this.fenceName = in.readString();
        this.fenceRemark = in.readString();
        this.fenceType = in.readInt();
        this.columnId = in.readLong();
        this.fenceContent = in.readString();
        this.sortNum = in.readInt();
        this.fenceDetailImg = in.readString();
        this.sort = in.readInt();
        this.fenceIcon = in.readString();
        this.fenceImg = in.readString();
        this.fenceSubname = in.readString();
        this.typeList = in.createTypedArrayList(TabTagModel.CREATOR);
        this.category = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild a FenceData, here
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<FenceData> CREATOR = new Parcelable.Creator<FenceData>() {
        @Override
        public FenceData createFromParcel(Parcel source) {
            return new FenceData(source);
        }

        @Override
        public FenceData[] newArray(int size) {
            return new FenceData[size];
        }
    };
}
