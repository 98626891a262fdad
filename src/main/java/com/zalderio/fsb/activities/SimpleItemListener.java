/*
 * Supplies empty click and selection-change callbacks; both template adapters call
 * onItemSelectedChanged on every item tap, so callers override only what they need.
 */
package com.zalderio.fsb.activities;

import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;

public class SimpleItemListener implements BaseRecycleViewAdapter.OnItemClickListener {

    @Override
    public void onItemClick(View v, int position) {

    }

    public void onItemSelectedChanged(View v, int position, boolean selected) {

    }
}
