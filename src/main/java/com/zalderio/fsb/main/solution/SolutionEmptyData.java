/*
 * Placeholder payload for empty-state rows; writeToParcel writes its single int field, and
 * describeContents reports no special contents.
 */
package com.zalderio.fsb.main.solution;

import com.common.basecomponent.entity.BaseData;

public class SolutionEmptyData implements BaseData {
    private int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
