/*
 * Fills a list of home cards from ComponentData items, spacing the cards with left and right
 * margins. The base adapter calls inflateViewHolder and onBindHolder, which forward to
 * createCardViewHolder and bindCardViewHolder. The view type comes from one FenceData shared by
 * the whole adapter, so every card in an adapter gets the same layout and width rule. Binding sets
 * margins and width first, then fills the title, subtitle, mask and icon from the item at that
 * position.
 */
package com.zalderio.fsb.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.fsb.R;

import java.util.List;

public class HomeCardAdapter extends BaseRecycleViewAdapter {

    /**
     * Gives the view type for every position; if it is null, getItemViewType throws a
     * NullPointerException.
     */
    FenceData fence;

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createCardViewHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindCardViewHolder((CardViewHolder) holder, position);
    }

    public HomeCardAdapter(Context context, List<ComponentData> dataList, FenceData fence, BaseRecycleViewAdapter.OnItemClickListener listener) {
        super(context, dataList, listener);
        this.fence = fence;
    }

    /**
     * Types 1, 3, 4 and any unlisted type all inflate the shop layout, and only types 2 and 5 get
     * layouts of their own. Every branch builds the same CardViewHolder, so each layout needs
     * iv_icon, tv_title and tv_subtitle for the required lookups, while iv_mask may be absent.
     */
    protected CardViewHolder createCardViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // inflate cell view, create holder and return
        if (viewType == 1) {
            // Passing parent with attachToRoot false gives the view layout params from the parent
            // without adding it; bindCardViewHolder later casts those params to
            // MarginLayoutParams.
            return new CardViewHolder(inflater.inflate(R.layout.item_list_shop_base, parent, false));
        } else if (viewType == 2) {
            return new CardViewHolder(inflater.inflate(R.layout.item_list_home_expert, parent, false));
        } else if (viewType == 4) {
            return new CardViewHolder(inflater.inflate(R.layout.item_list_shop_base, parent, false));
        } else if (viewType == 5) {
            return new CardViewHolder(inflater.inflate(R.layout.item_list_food_base, parent, false));
        } else if (viewType == 3) {
            return new CardViewHolder(inflater.inflate(R.layout.item_list_shop_base, parent, false));
        } else {
            return new CardViewHolder(inflater.inflate(R.layout.item_list_shop_base, parent, false));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every item reports the same type and both create and bind branch on
        // the fence type alone.
        return fence.getFenceType();
    }


    public static int getCardWidth(Context context) {
        // Screen width minus one horizontal margin on each side and 11 dp more; with a 1080 px
        // screen, 45 px margins and 11 dp equal to 33 px, this gives 1080 - 90 - 33 = 957 px.
        return DensityUtil.getScreenWidth(context) - DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin) * 2 - DensityUtil.dp2px(context, 11.0F);
    }

    public static int getHalfCardWidth(Context context) {
        // Same width as getCardWidth, halved with integer division, so any odd pixel is dropped:
        // 957 px becomes 478 px.
        return (DensityUtil.getScreenWidth(context) - DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin) * 2 - DensityUtil.dp2px(context, 11.0F)) / 2;
    }

    /**
     * Holders are reused, so the margins are reset on every bind. rightMargin is cleared first so
     * that a holder last used at the end position keeps no end margin at a middle position. The
     * first card gets the horizontal margin on its left and the others get the 11 dp gap. The last
     * card also gets the horizontal margin on its right, so a one-item list gets both.
     */
    protected void bindCardViewHolder(CardViewHolder holder, int position) {

        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
        // 第一个检查leftMargin
        if (position == 0) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.dp_11);
        }
        // 最后一个检查rightMargin
        if (position == getItemCount() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        }
        // Type 2 cards use the full card width; every other type uses half of it.
        if (getItemViewType(position) == 2) {
            holder.itemView.getLayoutParams().width = getCardWidth(context);
        } else {
            holder.itemView.getLayoutParams().width = getHalfCardWidth(context);
        }

        // 设置数据
        final ComponentData componentData = (ComponentData) getItem(position);
        holder.tvTitle.setText(componentData.getTitle());
        // Only product, shop and expert components show a subtitle. Other components hide it with
        // INVISIBLE, which keeps the space it takes up.
        if (componentData.getComponentType() == ComponentData.TYPE_PRODUCT || componentData.getComponentType() == ComponentData.TYPE_SHOP || componentData.getComponentType() == ComponentData.TYPE_EXPERT) {
            // A null or empty subtitle becomes "". Otherwise tabs, newlines and carriage returns
            // are removed, so "a\nb" shows as "ab".
            holder.tvSubTitle.setText(TextUtils.isEmpty(componentData.getSubtitle()) ? "" : componentData.getSubtitle().replaceAll("[\\t\\n\\r]", ""));
            holder.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubTitle.setVisibility(View.INVISIBLE);
        }
        // Only product components show the mask. ivMask is null in layouts without iv_mask, so
        // both branches check it first.
        if (componentData.getComponentType() == ComponentData.TYPE_PRODUCT) {
            if (null != holder.ivMask) {
                holder.ivMask.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != holder.ivMask) {
                holder.ivMask.setVisibility(View.INVISIBLE);
            }
        }
        // Types 2 and 5 show a placeholder drawable while the icon loads; other types pass 0
        // instead of a placeholder resource.
        if (getItemViewType(position) == 2 || getItemViewType(position) == 5) {
            ImageLoader.loadImage(context, holder.ivIcon, componentData.getMediumHomeIcon(), R.drawable.bg_loading_squre);
        } else {
            ImageLoader.loadImage(context, holder.ivIcon, componentData.getMediumHomeIcon(), 0);
        }

    }

    /**
     * The views come from the binding class, which looks them up by the ids in these annotations
     * and clears them again in unbind.
     */
    public static class CardViewHolder extends BaseRecycleHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        public TextView tvSubTitle;

        /**
         * Nullable because the binding looks this view up as optional.
         */
        @Nullable
        @BindView(R.id.iv_mask)
        public ImageView ivMask;

        public CardViewHolder(View view) {
            super(view);
        }

    }

}
