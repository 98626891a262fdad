/*
 * Item click listener for search results that adds a callback receiving the clicked ComponentData
 * together with its view.
 */
package com.zalderio.fsb.search;

import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.ComponentData;

/**
 * 搜索结果文章点击
 */
public interface SearchResultClickListener extends BaseRecycleViewAdapter.OnItemClickListener {

    void onItemClick(ComponentData data, View view);
}
