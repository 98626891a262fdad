/*
 * Adapter for a list of NewsColumnModel items in which rows can be toggled on and off. Selection
 * is kept as a list of row positions rather than items. Each toggle refreshes the whole list, and
 * bindChannelHolder colours a row as selected or normal depending on whether its position is in
 * that list.
 */
package com.zalderio.fsb.auth;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.holder.BaseHolderAdapter;
import com.common.basecomponent.adapter.holder.BaseViewHolder;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelectAdapter extends BaseHolderAdapter {
    /**
     * Holds positions, not items, so if the data list changes, selection stays on the same row
     * numbers. Each position is present at most once, because toggleSelection adds only when it is
     * absent.
     */
    List<Integer> selectedPositions = new ArrayList<>();

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        bindChannelHolder((ChannelSelectViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder newHolder(ViewGroup parent, int viewType) {
        return newChannelHolder(parent, viewType);
    }

    protected ChannelSelectAdapter(Context context, List objects) {
        super(context, objects);
    }

    public ChannelSelectViewHolder newChannelHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, so the parent only supplies layout params and
        // the list adds the view itself.
        return new ChannelSelectViewHolder(inflater.inflate(R.layout.item_list_channel_select, parent, false));
    }

    public void bindChannelHolder(ChannelSelectViewHolder holder, int position) {
        // The cast requires every object passed to the constructor to be a NewsColumnModel.
        NewsColumnModel model = (NewsColumnModel) getItem(position);

        holder.tvChannel.setText(model.getTitle());
        // Both branches set text colour and background, so a recycled row never keeps the look of
        // its previous position.
        if(selectedPositions.contains(position)) {
            holder.tvChannel.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvChannel.setBackgroundResource(R.drawable.bg_channel_selected);
        } else {
            holder.tvChannel.setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
            holder.tvChannel.setBackgroundResource(R.drawable.bg_channel_normal);
        }
    }

    public void toggleSelection(int position) {
        if(selectedPositions.contains(position)) {
            // Boxing is needed here: remove(int) would remove by index, so with the list [5],
            // toggling 5 would try to remove index 5 and throw instead of removing the value 5.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(position);
        }
        // Refreshes every row, which rebinds the toggled one with its new colours.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    static class ChannelSelectViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_channel)
        TextView tvChannel;

        ChannelSelectViewHolder(View view) {
            super(view);
        }
    }
}
