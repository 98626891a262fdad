/*
 * Groups three lists of ComponentData (actions, goods and services) and parcels them as typed
 * lists. writeToParcel writes the action, goods and service lists in that order, and the Parcel
 * constructor rebuilds each one with ComponentData.CREATOR in the same order. Swapping either
 * order would put items into the wrong list.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

/**
 * 描述：处方数据
 */
public class PrescriptionData implements BaseData {
    private List<ComponentData> actionList;//操作方法集合
    private List<ComponentData> goodsList;//商品集合
    private List<ComponentData> serviceList;//服务集合

    public List<ComponentData> getActionList() {
        return actionList;
    }

    public void setActionList(List<ComponentData> actionList) {
        this.actionList = actionList;
    }

    public List<ComponentData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ComponentData> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ComponentData> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ComponentData> serviceList) {
        this.serviceList = serviceList;
    }

    public PrescriptionData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list differently from an empty one. createTypedArrayList
        // below therefore returns null for a list that was null here and an empty list for one
        // that was empty.
        dest.writeTypedList(this.actionList);
        dest.writeTypedList(this.goodsList);
        dest.writeTypedList(this.serviceList);
    }

    protected PrescriptionData(Parcel in) {
        this.actionList = in.createTypedArrayList(ComponentData.CREATOR);
        this.goodsList = in.createTypedArrayList(ComponentData.CREATOR);
        this.serviceList = in.createTypedArrayList(ComponentData.CREATOR);
    }

    public static final Parcelable.Creator<PrescriptionData> CREATOR = new Parcelable.Creator<PrescriptionData>() {
        @Override
        public PrescriptionData createFromParcel(Parcel source) {
            return new PrescriptionData(source);
        }

        @Override
        public PrescriptionData[] newArray(int size) {
            return new PrescriptionData[size];
        }
    };
}
