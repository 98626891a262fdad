/*
 * Implements the adapter's item-click callback and adds two selection hooks, all with empty
 * bodies, so clicks and selection changes have no effect here.
 */
package com.zalderio.fsb.search;

import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;

public class SearchItemListener implements BaseRecycleViewAdapter.OnItemClickListener {
    @Override
    public void onItemClick(View v, int position) {

    }

    public void onItemSelected(int selectedPosition) {}

    public void onItemDeselected(int deselectedPosition) {}
}
