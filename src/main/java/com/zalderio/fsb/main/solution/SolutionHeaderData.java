/*
 * Carries a group title for the solution list; only the name is written when parceled.
 */
package com.zalderio.fsb.main.solution;

import android.os.Parcel;

import com.common.basecomponent.entity.BaseData;

/**
 * 良方列表的分组标题(商品、服务、行动)
 */
public class SolutionHeaderData implements BaseData {
    private String name;

    public SolutionHeaderData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are involved, so this reports 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
