/*
 * Base click listener for the expert pain-point article list; subclasses must handle article,
 * show-all and show-less rows.
 */
package com.zalderio.fsb.expert;

import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.ComponentData;

/**
 * 专家痛点文章列表的点击：文章、查看全部、收起
 */
public abstract class ExpertPainListener implements BaseRecycleViewAdapter.OnItemClickListener {

    /**
     * Position-only clicks are ignored; the typed methods below do the work.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    public abstract void onArticleClick(ComponentData componentData, View v);

    public abstract void onShowAll();

    public abstract void onShowLess();
}
