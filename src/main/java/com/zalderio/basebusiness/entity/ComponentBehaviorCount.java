/*
 * Parcelable result type that holds no fields, so a round trip through a Parcel writes nothing and
 * rebuilds an empty instance.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 用户对组件的行为计数（getMemberBehaviorCount 的返回）
 */
public class ComponentBehaviorCount implements BaseData {

    public ComponentBehaviorCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; the Parcel constructor must read nothing to stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ComponentBehaviorCount(Parcel in) {
    }

    public static final Parcelable.Creator<ComponentBehaviorCount> CREATOR = new Parcelable.Creator<ComponentBehaviorCount>() {
        @Override
        public ComponentBehaviorCount createFromParcel(Parcel source) {
            return new ComponentBehaviorCount(source);
        }

        @Override
        public ComponentBehaviorCount[] newArray(int size) {
            return new ComponentBehaviorCount[size];
        }
    };
}
