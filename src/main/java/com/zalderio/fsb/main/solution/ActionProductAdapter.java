/*
 * Horizontal strip adapter that shows one icon per ComponentChildData. The base adapter calls
 * inflateViewHolder to create each holder from item_list_action_product. onBindHolder then sets
 * the row's side margins by position and loads the item's medium home icon into the bound
 * ImageView.
 */
package com.zalderio.fsb.main.solution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.entity.ComponentChildData;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.fsb.R;

import java.util.List;

public class ActionProductAdapter extends BaseRecycleViewAdapter<ComponentChildData, ActionProductAdapter.ActionProductViewHolder> {


    public ActionProductAdapter(Context context, List<ComponentChildData> listData, OnItemClickListener listener) {
        super(context, listData, listener);
    }

    @Override
    protected ActionProductViewHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View v = layoutInflater.inflate(R.layout.item_list_action_product, parent, false);
        return new ActionProductViewHolder(v);
    }

    /**
     * Margins are set again on every bind because holders are recycled. The right margin is reset
     * to zero first, so only the item at the last position keeps the trailing margin. Example with
     * three items: position 0 gets horizontal_margin on the left, positions 1 and 2 get dp_20, and
     * position 2 also gets horizontal_margin on the right. A single item gets both outer margins.
     */
    @Override
    protected void onBindHolder(ActionProductViewHolder holder, int position) {
        ((MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
        if (position == 0) {
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        } else {
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.dp_20);
        }
        if (position == getItemCount() - 1) {
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        }
        ComponentChildData data = getItem(position);
        // The loading drawable shows until the image arrives, which is requested at the small
        // size.
        ImageLoader.loadImage(context, holder.ivIcon, data.getMediumHomeIcon(), R.drawable.bg_loading_squre, ImageLoader.ImageSize.SMALL);
    }

    static class ActionProductViewHolder extends BaseRecycleHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        ActionProductViewHolder(View itemView) {
            super(itemView);
        }
    }
}
