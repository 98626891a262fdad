/*
 * Two-column product adapter that sizes images to half the usable width and sets margins by column
 * before the base binding.
 */
package com.zalderio.fsb.mall;

import android.content.Context;
import android.view.ViewGroup;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.entity.ComponentModel;

import java.util.List;

/**
 * 两列的商品列表(商城首页、分类、搜索、收藏)
 */
public class MallHomeFlowAdapter extends BaseMallAdapter {

    private int margin, spacing;

    public MallHomeFlowAdapter(Context context, List<ComponentModel> items, MallItemClickListener clickListener) {
        super(context, null, items, clickListener);
        margin = DensityUtil.dp2px(context, 12.0f);
        spacing = DensityUtil.dp2px(context, 10.0f);
        // E.g. a 1080 px width at density 3 gives a margin of 36 and a spacing of 30, so the image
        // size is (1080 - 72 - 30) / 2 = 489 px.
        imageSize = (DensityUtil.getScreenWidth(this.context) - margin * 2 - spacing) / 2;
    }

    /**
     * 偶数位置在左列，奇数位置在右列
     */
    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // The outer edge gets the full margin and the inner edge half the spacing, so the gap
            // between the two columns equals one spacing.
            params.leftMargin = position % 2 == 0 ? margin : spacing / 2;
            params.rightMargin = position % 2 == 0 ? spacing / 2 : margin;
        }
        super.onBindHolder(holder, position);
    }
}
