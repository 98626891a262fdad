/*
 * Reuses the news list adapter to show collected experts. Every row is inflated from the expert
 * header layout. inflateViewHolder always builds an ExpertListViewHolder, and onBindHolder fills
 * it from the ComponentModel at that position. The row tap goes to the listener's expert handler,
 * and the ivFocus view is hidden.
 */
package com.zalderio.fsb.personal.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.fsb.R;
import com.zalderio.fsb.news.NewsItemAdapter;

import java.util.List;

public class CollectionExpertAdapter extends NewsItemAdapter {

    public CollectionExpertAdapter(Context mContext, List<ComponentModel> mDataList, BaseRecycleViewAdapter.OnItemClickListener onItemClickListener) {
        super(mContext, mDataList, onItemClickListener);
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, final LayoutInflater mInflater) {
        // viewType is forwarded but not used by the holder creation below, so every row gets the
        // same holder class.
        return createExpertHeaderViewHolder(parent, viewType, mInflater);
    }

    /**
     * With one view type and only ExpertListViewHolder inflated, the cast in onBindHolder
     * depends on both staying that way.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    protected ExpertListViewHolder createExpertHeaderViewHolder(ViewGroup parent, int viewType, LayoutInflater mInflater) {
        ExpertListViewHolder holder = new ExpertListViewHolder(mInflater.inflate(R.layout.item_list_news_expert_header, parent, false));
        return holder;
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        // The cast holds only because inflateViewHolder returns an ExpertListViewHolder for every
        // view type.
        ExpertListViewHolder viewHolder = (ExpertListViewHolder) holder;
        final ComponentModel model = (ComponentModel) getItem(position);
        bindExpertData(viewHolder, model, 0);
        // A new click listener is set on each bind so that a recycled holder reports the model of
        // its current position rather than an earlier one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is the action listener inherited from NewsItemAdapter; the captured
                // model is the one bound in this call.
                listener.onExpertClick(model);
            }
        });
        // Set on every bind, so a recycled row never shows ivFocus in this list.
        viewHolder.ivFocus.setVisibility(View.GONE);
    }
}
