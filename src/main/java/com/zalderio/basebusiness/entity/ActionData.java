/*
 * Holds counts of actions, goods and services plus a list of action items, and converts them to
 * and from a Parcel. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. ActionItem extends that scheme: ComponentData writes its fields first and ActionItem
 * appends its own.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

/**
 * 文件名：ActionData
 * <p/>
 * 描述：行动列表
 */

public class ActionData implements BaseData {

    /**
     * 行动数目
     */
    private int actionNum;
    /**
     * 商品数目
     */
    private int goodsNum;
    /**
     * 服务数目
     */
    private int serviceNum;

    public int getActionNum() {
        return actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    /**
     * Written with writeTypedList and restored through ActionItem.CREATOR, so every element comes
     * back as an ActionItem. A null list is written as a negative count and restored as null.
     */
    private List<ActionItem> componentList;

    public List<ActionItem> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<ActionItem> componentList) {
        this.componentList = componentList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actionNum);
        dest.writeInt(this.goodsNum);
        dest.writeInt(this.serviceNum);
        dest.writeTypedList(this.componentList);
    }

    public ActionData() {
    }

    protected ActionData(Parcel in) {
        this.actionNum = in.readInt();
        this.goodsNum = in.readInt();
        this.serviceNum = in.readInt();
        this.componentList = in.createTypedArrayList(ActionItem.CREATOR);
    }

    public static final Creator<ActionData> CREATOR = new Creator<ActionData>() {
        @Override
        public ActionData createFromParcel(Parcel source) {
            return new ActionData(source);
        }

        @Override
        public ActionData[] newArray(int size) {
            return new ActionData[size];
        }
    };

    /**
     * An action entry that adds a checked flag, a purchase status, a second icon and a
     * prescription status to the common component fields.
     */
    public static class ActionItem extends ComponentData {

        private boolean isChecked;
        //是否可以购买
        private int buyStatus;
        private String mediumHomeIcon2;
        private int prescriptionStatus;

        public ActionItem() {
        }

        protected ActionItem(Parcel in) {
            // The parent reads its fields first because ComponentData.writeToParcel runs first in
            // writeToParcel below; reading them later would misalign every value.
            super(in);
            // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            this.isChecked = in.readByte() != 0;
            this.buyStatus = in.readInt();
            this.mediumHomeIcon2 = in.readString();
            this.prescriptionStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.buyStatus);
            dest.writeString(this.mediumHomeIcon2);
            dest.writeInt(this.prescriptionStatus);
        }

        /**
         * Declaring a CREATOR here hides ComponentData.CREATOR, so unparcelling yields ActionItem
         * objects with the extra fields instead of plain ComponentData.
         */
        public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
            @Override
            public ActionItem createFromParcel(Parcel source) {
                return new ActionItem(source);
            }

            @Override
            public ActionItem[] newArray(int size) {
                return new ActionItem[size];
            }
        };

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public void setBuyStatus(int buyStatus) {
            this.buyStatus = buyStatus;
        }

        public String getMediumHomeIcon2() {
            return mediumHomeIcon2;
        }

        public void setMediumHomeIcon2(String mediumHomeIcon2) {
            this.mediumHomeIcon2 = mediumHomeIcon2;
        }

        public int getPrescriptionStatus() {
            return prescriptionStatus;
        }

        public void setPrescriptionStatus(int prescriptionStatus) {
            this.prescriptionStatus = prescriptionStatus;
        }
    }
}
