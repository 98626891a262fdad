/*
 * Holds the fields shared by content components: ids, a type code, images, titles, related pain
 * and goods data, and a jump URL. It converts them to and from a Parcel. Subclasses such as
 * ActionData.ActionItem call the Parcel constructor and writeToParcel first and then append their
 * own fields, so the order here fixes the start of every subclass parcel. getTitle and getSubtitle
 * clean the stored text on read, getMediumHomeIcon never returns null, and getEnumComponentType
 * maps the integer type code to a ComponentType constant.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

/**
 * 组件数据
 *
 */

public class ComponentData implements Parcelable, BaseData {

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    private String authorName;

    //跳转地址
    private String jumpUrl;
    //商品列表
    private List<ComponentChildData> goodsList;
    //组件相关的疾病id
    private String painId;
    //疾病数据
    private PainData painData;
    //组件id
    private String componentId;
    //组件类型
    private int componentType;
    //组件配图
    private String mediumHomeIcon;
    //组件配图类型
    private String mediumType;
    //组件配图地址
    private String mediumUrl;
    //备注
    private String remark;
    //副标题
    private String subtitle;
    //标题
    private String title;
    //子项数量
    private int childrenNumber;
    //父日志列表
    private List<ComponentChildData> parentLogList;
    //圈子名称
    private String fenceName;

    public ComponentData() {

    }

    /**
     * Reads in the order writeToParcel writes, not the declaration order: painId, componentId,
     * componentType, the three image strings, remark, subtitle, title, authorName, childrenNumber,
     * fenceName, the two lists, painData, then jumpUrl.
     */
    protected ComponentData(Parcel in) {
        this.painId = in.readString();
        this.componentId = in.readString();
        this.componentType = in.readInt();
        this.mediumHomeIcon = in.readString();
        this.mediumType = in.readString();
        this.mediumUrl = in.readString();
        this.remark = in.readString();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.authorName = in.readString();
        this.childrenNumber = in.readInt();
        this.fenceName = in.readString();
        // Both lists use ComponentChildData.CREATOR, and a list written as null comes back as
        // null.
        this.parentLogList = in.createTypedArrayList(ComponentChildData.CREATOR);
        this.goodsList = in.createTypedArrayList(ComponentChildData.CREATOR);
        // readParcelable reads the class name that writeParcelable wrote and loads it with
        // PainData's class loader; a null painData is written as a null marker and restored as
        // null.
        this.painData = in.readParcelable(PainData.class.getClassLoader());
        this.jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.painId);
        dest.writeString(this.componentId);
        dest.writeInt(this.componentType);
        dest.writeString(this.mediumHomeIcon);
        dest.writeString(this.mediumType);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.remark);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeString(this.authorName);
        dest.writeInt(this.childrenNumber);
        dest.writeString(this.fenceName);
        dest.writeTypedList(this.parentLogList);
        dest.writeTypedList(this.goodsList);
        dest.writeParcelable(this.painData, flags);
        dest.writeString(this.jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always builds a plain ComponentData. A subclass that adds fields needs its own CREATOR, as
     * ActionData.ActionItem has.
     */
    public static final Creator<ComponentData> CREATOR = new Creator<ComponentData>() {
        @Override
        public ComponentData createFromParcel(Parcel source) {
            return new ComponentData(source);
        }

        @Override
        public ComponentData[] newArray(int size) {
            return new ComponentData[size];
        }
    };

    public PainData getPainData() {
        return painData;
    }

    public void setPainData(PainData painData) {
        this.painData = painData;
    }

    public List<ComponentChildData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ComponentChildData> goodsList) {
        this.goodsList = goodsList;
    }

    public void setParentLogList(List<ComponentChildData> parentLogList) {
        this.parentLogList = parentLogList;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<ComponentChildData> getParentLogList() {
        return parentLogList;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setPainId(String painId) {
        this.painId = painId;
    }

    public String getPainId() {
        return painId;
    }


    /**
     * Integer codes stored in componentType, running from 11 to 26 with no gaps.
     */
    public static final int TYPE_POINT = 11;
    public static final int TYPE_EXPERT = 12;
    public static final int TYPE_PRODUCT = 13;
    public static final int TYPE_FOOD = 14;
    public static final int TYPE_SHOP = 15;
    public static final int TYPE_KNOW = 16;
    public static final int TYPE_ACTION = 17;
    public static final int TYPE_VIDEO = 18;
    public static final int TYPE_VIDEO_DETAIL = 19;
    public static final int TYPE_360 = 20;
    public static final int TYPE_EXPERT_ARTICLE = 21;
    public static final int TYPE_PRODUCT_ARTICLE = 22;
    public static final int TYPE_SHOP_ARTICLE = 23;
    public static final int TYPE_VIDEO_LIST = 24;
    public static final int TYPE_ACTIVITY_SUBJECT = 25;
    public static final int TYPE_ACTIVITY_ARTICLE = 26;



    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    /**
     * Turns a null icon into an empty string, so callers can use the result without a null check;
     * the stored field stays null.
     */
    public String getMediumHomeIcon() {
        return mediumHomeIcon == null ? "" : mediumHomeIcon;
    }

    public void setMediumHomeIcon(String mediumHomeIcon) {
        this.mediumHomeIcon = mediumHomeIcon;
    }

    public String getMediumType() {
        return mediumType;
    }

    public void setMediumType(String mediumType) {
        this.mediumType = mediumType;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubtitle() {
        // Removes every "<br>" on read and leaves the stored text untouched; for example,
        // "Knee<br>pain" is returned as "Kneepain". Null is returned as null. Only this exact
        // lowercase form is removed, so "<BR>" or "<br/>" remain.
        return subtitle == null ? subtitle : subtitle.replace("<br>", "");
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        // Applies the same rule as getSubtitle: exact "<br>" sequences are stripped on read, and
        // null passes through.
        return title == null ? title : title.replace("<br>", "");
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getChildrenNumber() {
        return childrenNumber;
    }

    public void setChildrenNumber(int childrenNumber) {
        this.childrenNumber = childrenNumber;
    }

    /**
     * Scans the ComponentType constants in declaration order and returns the first whose getType
     * equals componentType. With no match it returns null, so callers must check the result before
     * switching on it.
     */
    public ComponentType getEnumComponentType() {
        for (ComponentType componentType1 : ComponentType.values()) {
            if (componentType1.getType() == componentType) {
                return componentType1;
            }
        }
        return null;
    }

}
