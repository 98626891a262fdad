/*
 * Grid adapter for mall categories that binds each fence's name and icon into a cell whose width
 * is forced to an equal share of the screen.
 */
package com.zalderio.fsb.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.fsb.R;

import java.util.List;

/**
 * 商城分类格子：图标加名称，spanCount列平分屏幕宽度
 */
public class MallCategoryAdapter extends BaseRecycleViewAdapter<FenceData, MallCategoryAdapter.CategoryViewHolder> {

    /**
     * Computed once in the constructor, so it does not follow rotation or width changes.
     */
    private int itemWidth;

    public MallCategoryAdapter(Context context, List<FenceData> items, int spanCount, OnItemClickListener clickListener) {
        super(context, items, clickListener);
        // Integer division: a 1080 px screen with 4 columns gives 270 px, and any remainder pixels
        // are left unused. spanCount must be nonzero.
        itemWidth = DensityUtil.getScreenWidth(context) / spanCount;
    }

    @Override
    protected CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_list_mall_category, parent, false);
        // Overrides the inflated layout width so that cells fill the row regardless of the layout
        // file's own width.
        view.getLayoutParams().width = itemWidth;
        return new CategoryViewHolder(view);
    }

    @Override
    protected void onBindHolder(CategoryViewHolder holder, int position) {
        FenceData fence = getItem(position);
        holder.tvTitle.setText(fence.getFenceName());
        // The loading drawable shows until the icon image loads.
        ImageLoader.loadImage(context, holder.ivIcon, fence.getFenceIcon(), R.drawable.bg_loading_squre);
    }

    static class CategoryViewHolder extends BaseRecycleHolder {
        ImageView ivIcon;
        TextView tvTitle;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
