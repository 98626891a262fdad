/*
 * Horizontal product row for a fence, with one extra trailing cell that opens the fence. The item
 * count and view type both account for that cell, and each bind sets a fresh click listener that
 * captures the position.
 */
package com.zalderio.fsb.mall;

import android.content.Context;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;

import java.util.List;

/**
 * 栏位下横向滚动的一排商品，末尾是"更多"(打开栏位)。点击交给listener.onItemClick(View, int)
 */
public class TagGroupAdapter extends BaseMallAdapter {

    /**
     * Read at bind time, so a change shows only after a rebind.
     */
    private boolean limitBuy;

    public TagGroupAdapter(Context context, FenceData fenceData, List items, MallItemClickListener clickListener) {
        super(context, fenceData, items, clickListener);
        imageSize = DensityUtil.dp2px(context, 110.0f);
    }

    /**
     * 清仓抢购的商品显示"抢购"按钮
     */
    public void setLimitBuy(boolean limitBuy) {
        this.limitBuy = limitBuy;
    }

    @Override
    public int getItemCount() {
        // E.g. 5 products give 6 cells, and position 5 is the trailing cell.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == super.getItemCount() ? TYPE_MORE : super.getItemViewType(position);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Opens the adapter's own fence, the one passed to the constructor.
                        listener.onFenceClick(fenceData);
                    }
                }
            });
            return;
        }
        super.onBindHolder(holder, position);
        // Only product holders that have a buy view are touched, and that view is hidden unless
        // limitBuy is set.
        if (holder instanceof ProductViewHolder && ((ProductViewHolder) holder).tvBuy != null) {
            ((ProductViewHolder) holder).tvBuy.setVisibility(limitBuy ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the clicked view and its bound position to the listener.
                    listener.onItemClick(v, position);
                }
            }
        });
    }
}
