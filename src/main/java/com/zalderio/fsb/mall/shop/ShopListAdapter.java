/*
 * Mall list adapter that gives even and odd positions mirrored horizontal margins. Its constructor
 * sets the base class's imageSize from the screen width.
 */
package com.zalderio.fsb.mall.shop;

import android.content.Context;
import android.view.ViewGroup;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.fsb.mall.BaseMallAdapter;

import java.util.List;

/**
 * 商户列表
 */

public class ShopListAdapter extends BaseMallAdapter {

    public ShopListAdapter(Context context, List<ComponentModel> items, OnItemClickListener clickListener) {
        super(context, null, items, clickListener);
        margin = DensityUtil.dp2px(context, 20.0f);
        spacing = DensityUtil.dp2px(context, 15.0f);
        // imageSize is the screen width minus both outer margins and one gap. For example, on a
        // 1080 px screen at density 3: 1080 - 2*60 - 45 = 915.
        imageSize = (DensityUtil.getScreenWidth(this.context) - margin * 2 - spacing);
    }

    private int margin, spacing;

    @Override protected void onBindHolder(BaseRecycleHolder holder, int position) {
        // Even positions get the outer margin on the left and half the spacing on the right, and
        // odd positions get the mirror. With spacing 45, each half is 22 by integer division, so
        // two neighbours end up 44 px apart. The item's layout params must be MarginLayoutParams
        // or the cast throws.
        if (position % 2 == 0) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = spacing / 2;
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = margin;
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = margin;
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = spacing / 2;
        }
        // The margins are changed before the base class binds the item's content.
        super.onBindHolder(holder, position);
    }
}
