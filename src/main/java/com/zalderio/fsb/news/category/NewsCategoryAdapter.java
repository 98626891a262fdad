/*
 * Adapter that shows each FenceData as one row of layout_tag_item, whose root view is used
 * directly as a TextView holding the fence name; item clicks go to the listener passed to the
 * constructor.
 */
package com.zalderio.fsb.news.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.fsb.R;

import java.util.List;

/**
 * 资讯标签栏位(14)：横向一排子栏位名称
 */
public class NewsCategoryAdapter extends BaseRecycleViewAdapter<FenceData, BaseRecycleHolder> {

    public NewsCategoryAdapter(Context context, List<FenceData> items, OnItemClickListener clickListener) {
        super(context, items, clickListener);
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new BaseRecycleHolder(inflater.inflate(R.layout.layout_tag_item, parent, false));
    }

    /**
     * The cast requires the root of layout_tag_item to be a TextView; any other root fails here
     * with ClassCastException.
     */
    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getFenceName());
    }
}
