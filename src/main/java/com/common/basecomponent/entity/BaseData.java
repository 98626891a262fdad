package com.common.basecomponent.entity;

import android.os.Parcelable;

/**
 * 标记接口
 */
public interface BaseData extends Parcelable {
}
