/*
 * Adapter for fence items in which every row's view type is the fence type, so all rows share one
 * layout chosen by that type. Type 2 uses the expert layout with an avatar image, type 5 the food
 * layout, and all other types the shop layout. bindItem fills the shared card views from each
 * ComponentData and, for every type except 2, sets left and right margins by column so items sit
 * in a two-column grid.
 */
package com.zalderio.fsb.health;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeCardAdapter;

import java.util.List;

public class HealthCommonAdapter extends BaseRecycleViewAdapter {


    /**
     * Reuses the tvTitle, tvSubTitle, ivIcon and ivMask fields of HomeCardAdapter's card holder.
     */
    static class ItemHolder extends HomeCardAdapter.CardViewHolder {
        ItemHolder(View v) {
            super(v);
        }
    }

    FenceData fence;

    /**
     * This constructor stores fence, which getItemViewType reads for every row.
     */
    public HealthCommonAdapter(Context context, FenceData fence, List<ComponentData> cards) {
        super(context, cards);
        this.fence = fence;
    }

    public HealthCommonAdapter(Context context, List data, BaseRecycleViewAdapter.OnItemClickListener listener) {
        super(context, data, listener);
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {

        return createViewHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder viewHolder, int i) {
        bindItem((ItemHolder) viewHolder, i);
    }

    protected ItemHolder createViewHolder(final ViewGroup parent, int layoutType, LayoutInflater inflater) {
        ItemHolder holder = null;
        if (layoutType == 2) {
            holder = new ItemHolder(inflater.inflate(R.layout.item_list_expert, parent, false));
        } else if (layoutType == 5) {
            holder = new ItemHolder(inflater.inflate(R.layout.item_list_food, parent, false));
        } else if (layoutType == 4 || layoutType == 3) {
            holder = new ItemHolder(inflater.inflate(R.layout.item_list_shop, parent, false));
        } else {
            holder = new ItemHolder(inflater.inflate(R.layout.item_list_shop, parent, false));
        }

        return holder;
    }

    protected void bindItem(ItemHolder holder, int position) {
        ComponentData data = (ComponentData) getItem(position);
        holder.tvTitle.setText(data.getTitle());
        if (data.getComponentType() == ComponentData.TYPE_PRODUCT || data.getComponentType() == ComponentData.TYPE_SHOP || data.getComponentType() == ComponentData.TYPE_EXPERT) {
            // Empty or null subtitles become "", and tabs, newlines and carriage returns are
            // stripped so line breaks in the data never reach the text view.
            holder.tvSubTitle.setText(TextUtils.isEmpty(data.getSubtitle()) ? "" : data.getSubtitle().replaceAll
                    ("[\\t\\n\\r]", ""));
            holder.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
        }

        if (data.getComponentType() == ComponentData.TYPE_PRODUCT) {
            // Only product rows show the mask; the null check lets layouts that have no mask view
            // be bound too.
            if (holder.ivMask != null) {
                holder.ivMask.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.ivMask != null) {
                holder.ivMask.setVisibility(View.GONE);
            }
        }

        if (getItemViewType(position) == 2) {
            // Type 2 loads the icon as an avatar, with the default user picture as its
            // placeholder.
            ImageLoader.loadAvatar(context, holder.ivIcon, data.getMediumHomeIcon(), R.drawable.ic_70_userpic);
        } else {
            if (getItemViewType(position) == 5) {
                ImageLoader.loadImage(context, holder.ivIcon, data.getMediumHomeIcon(), R.drawable.bg_loading_squre);
            } else {
                ImageLoader.loadImage(context, holder.ivIcon, data.getMediumHomeIcon(), 0);
            }

            // Grid items: wider outer margin on the screen edge, narrow gap between the two columns.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Even positions are the left column: position 0 gets the horizontal_margin dimension
            // on its left and 5dp on its right, position 1 the reverse, leaving a 10dp gap between
            // the two columns.
            if (position % 2 == 0) {

                layoutParams.leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
                layoutParams.rightMargin = DensityUtil.dp2px(context, 5.0F);
            } else {
                layoutParams.leftMargin = DensityUtil.dp2px(context, 5.0F);
                layoutParams.rightMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so the adapter never mixes layouts.
        return fence.getFenceType();
    }
}
