/*
 * Base click listener for the solution list in which every method is an empty default, so a
 * subclass handles only the clicks it overrides and ignores the rest.
 */
package com.zalderio.fsb.main.solution;

import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.ComponentChildData;
import com.zalderio.basebusiness.entity.ComponentData;

/**
 * 良方列表的点击：条目、购买、子条目、空分组的"去看看"。子类只覆写需要的方法。
 */
public abstract class SolutionActionListener implements BaseRecycleViewAdapter.OnItemClickListener {

    /**
     * Position-only clicks do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    public void onComponentClick(ComponentData data, int type) {
    }

    public void onBuyClick(ComponentData data) {
    }

    public void onChildClick(ComponentChildData data) {
    }

    public void onLookClick(int type) {
    }
}
