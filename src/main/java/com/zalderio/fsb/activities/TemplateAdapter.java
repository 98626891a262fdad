/*
 * Shows a list of templates with one extra cell in front for the original image: position 0 is
 * that image, and each position p from 1 up shows template p - 1. A single selected position is
 * kept in selectedIndex, and every cell draws a selected or normal frame from it. A tap first
 * tells the listener whether the tapped cell was already selected, then moves the selection and
 * redraws the whole list. The first and last cells get wider outer margins than the inner cells.
 */
package com.zalderio.fsb.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.FZFTemplateData;
import com.zalderio.fsb.R;

import java.util.List;

public class TemplateAdapter extends BaseRecycleViewAdapter {

    /**
     * Starts at 0, so the original-image cell is selected before any tap.
     */
    private int selectedIndex = 0;
    private List<FZFTemplateData> templates;
    private Context context2;
    private String originalImageUrl;
    SimpleItemListener listener;

    /**
     * The base adapter calls these two hooks, and they pass the work to the typed helpers; the
     * cast in onBindHolder holds because every holder comes from createHolder.
     */
    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindHolder((TemplateHolder) holder, position);
    }

    public TemplateAdapter(Context context, String originalImageUrl, List<FZFTemplateData> items, SimpleItemListener listener) {
        super(context, items, listener);
        this.templates = items;
        this.context2 = context;
        this.originalImageUrl = originalImageUrl;
        this.listener = listener;
    }

    protected TemplateHolder createHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // attachToRoot is false so that the RecyclerView can attach the item view itself; the
        // parent is passed only so its layout params are used.
        return new TemplateHolder(LayoutInflater.from(context2).inflate(R.layout.item_template, parent, false));
    }

    protected void bindHolder(TemplateHolder holder, final int position) {
        // Margins are set on every bind because holders are recycled, so a view that was first in
        // the list may be reused at an inner position and must lose the wide margin.
        if (position == 0) {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        } else {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.dp_12);
        }
        // getItemCount includes the leading cell, so with 3 templates the last position is 3, not
        // 2.
        if (position == getItemCount() - 1) {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).rightMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        } else {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).rightMargin = 0;
        }

        if (selectedIndex == position) {
            holder.ivSelect.setImageResource(R.drawable.fzf_fujikuang_selected);

        } else {
            holder.ivSelect.setImageResource(R.drawable.fzf_fujikuang_normal);
        }

        if (position == 0) {
            // Cell 0 has no template behind it, so it shows a fixed label and the URL given to the
            // constructor.
            holder.tvName.setText("原图");
            ImageLoader.loadImage(context, holder.ivTemplate, originalImageUrl, R.drawable.bg_loading, 4);
        } else {
            // Shifts by one to skip the leading cell: position 1 reads template 0, and position 3
            // reads template 2.
            FZFTemplateData data = (FZFTemplateData) getItem(position - 1);
            ImageLoader.loadImage(context, holder.ivTemplate, data.getSmallPic(), R.drawable.bg_loading, 8);
            holder.tvName.setText(data.getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Called before selectedIndex changes, so the flag is true only when the user
                    // taps the cell that is already selected.
                    listener.onItemSelectedChanged(v, position, position == selectedIndex);
                }
                if (position != selectedIndex) {
                    selectedIndex = position;
                    // The whole list is redrawn so that the previously selected cell also loses
                    // its selected frame, not only the tapped one.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds the leading original-image cell, so an empty template list still shows one cell.
        return super.getItemCount() + 1;
    }

    static class TemplateHolder extends BaseRecycleHolder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.iv_template)
        ImageView ivTemplate;
        @BindView(R.id.tv_name)
        TextView tvName;

        public TemplateHolder(View itemView) {
            super(itemView);
        }
    }
}
