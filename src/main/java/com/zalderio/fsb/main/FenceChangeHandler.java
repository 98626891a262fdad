/*
 * Abstract recycler-view item click listener that also receives fence changes; onFenceChanged does
 * nothing unless a subclass overrides it.
 */
package com.zalderio.fsb.main;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.FenceData;

public abstract class FenceChangeHandler implements BaseRecycleViewAdapter.OnItemClickListener {
    public void onFenceChanged(FenceData oldFenceData, FenceData newFenceData) {
    }
}
