/*
 * Adapter for the location list. Each item is inflated from item_list_mall_location, gets mirrored
 * margins by position parity, and is marked selected when it equals selectedPosition. A click on
 * another item reports it through clickListener, moves selectedPosition and rebinds all items.
 */
package com.zalderio.fsb.mall.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.fsb.R;

import java.util.List;

/**
 * 商户地点适配器
 */

public class ShopLocationAdapter extends BaseRecycleViewAdapter {

    private int margin, spacing, itemWidth;
    /**
     * Starts at 0, so the first position shows as selected before any click.
     */
    private int selectedPosition;

    @Override protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createLocationViewHolder(parent, viewType, inflater);
    }

    @Override protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindLocationViewHolder((ShopLocationViewHolder) holder, position);
    }

    public ShopLocationAdapter(Context context, List items, BaseRecycleViewAdapter.OnItemClickListener clickListener) {
        super(context, items, clickListener);
        margin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        spacing = DensityUtil.dp2px(context, 12.0f);
        itemWidth = (DensityUtil.getScreenWidth(this.context) - margin * 2 - spacing);
    }

    protected ShopLocationViewHolder createLocationViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the item view to
        // parent.
        return new ShopLocationViewHolder(layoutInflater.inflate(R.layout.item_list_mall_location, parent, false));
    }

    protected void bindLocationViewHolder(ShopLocationViewHolder holder, final int position) {
        // Even positions take the outer margin on the left and half the spacing on the right, and
        // odd positions take the mirror. Every item also gets a bottom margin equal to margin. The
        // layout params must be MarginLayoutParams.
        if (position % 2 == 0) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = spacing / 2;
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = margin;
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = margin;
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = spacing / 2;
        }
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = margin;

        // The selected state is set on every bind because views are recycled, so a reused view
        // never keeps a stale state.
        if (position == selectedPosition) {
            holder.tvLocation.setSelected(true);
        } else {
            holder.tvLocation.setSelected(false);
        }

        holder.tvLocation.setText("广州");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clicking the item that is already selected does nothing. Otherwise the listener
                // receives the position captured at this bind before selectedPosition changes.
                // notifyDataSetChanged then rebinds every item, which clears the old selection.
                if (selectedPosition != position) {
                    clickListener.onItemClick(v, position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class ShopLocationViewHolder extends BaseRecycleHolder {

        @BindView(R.id.tv_location) TextView tvLocation;

        ShopLocationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
