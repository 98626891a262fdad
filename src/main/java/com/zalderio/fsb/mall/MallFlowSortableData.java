/*
 * Pairs a fence with either a list of data items or a single data object, and can be parceled. One
 * constructor leaves the list empty and the other leaves the single data null. The list
 * constructor copies the given elements into its own list.
 */
package com.zalderio.fsb.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;
import com.zalderio.basebusiness.entity.FenceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部的一个栏位：栏位本身加上它的数据(一组组件/子栏位，或单个数据)，按栏位的sort排序
 */
public class MallFlowSortableData implements Parcelable {

    private FenceData fenceData;
    private ArrayList<BaseData> componentDatas = new ArrayList<>();
    private BaseData singleData;

    public MallFlowSortableData(FenceData fenceData, BaseData singleData) {
        this.fenceData = fenceData;
        this.singleData = singleData;
    }

    public MallFlowSortableData(FenceData fenceData, ArrayList<? extends BaseData> componentDatas) {
        this.fenceData = fenceData;
        if (componentDatas != null) {
            this.componentDatas.addAll(componentDatas);
        }
    }

    public FenceData getFenceData() {
        return fenceData;
    }

    /**
     * 栏位下的数据，元素类型由栏位类型决定(组件、子栏位、头条)
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getComponentDatas() {
        // Returns the internal list itself, so changes made by callers affect this object.
        // Choosing the wrong T fails only when an element is used.
        return (List<T>) componentDatas;
    }

    public BaseData getSingleData() {
        return singleData;
    }

    protected MallFlowSortableData(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them: fence, list, single
        // data.
        ClassLoader loader = getClass().getClassLoader();
        fenceData = in.readParcelable(FenceData.class.getClassLoader());
        // Fills the already created empty list, so the field stays non-null.
        in.readList(componentDatas, loader);
        singleData = in.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fenceData, flags);
        dest.writeList(componentDatas);
        dest.writeParcelable(singleData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MallFlowSortableData> CREATOR = new Creator<MallFlowSortableData>() {
        @Override
        public MallFlowSortableData createFromParcel(Parcel source) {
            return new MallFlowSortableData(source);
        }

        @Override
        public MallFlowSortableData[] newArray(int size) {
            return new MallFlowSortableData[size];
        }
    };
}
