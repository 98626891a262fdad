/*
 * Builds header rows from a list of sorted items and attaches them to a pull-to-refresh list
 * fragment as headers. bindItems first clears the fragment's headers. Then, for each item in
 * order, it reads the item's fence type, inflates the matching layout into a ButterKnife-bound
 * holder, adds that view as a header and fills it from the item's components. Click and scroll
 * callbacks read back into the shared item list and forward to the item click listener and the
 * statistics helper. The screen width and its half are taken once in the constructor and passed as
 * sizes for icon images.
 */
package com.zalderio.fsb.mall;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.entity.BaseData;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.GoodsInfoModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.BannerImageLoader;
import com.zalderio.fsb.mall.widget.ProductOldPriceTextView;
import com.zalderio.fsb.widget.SizeRatioImageView;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 首页header
 */
public class MallHomeHeader {
    /**
     * Base ViewHolder
     */
    static class BaseViewHolder {
        /**
         * The inflated root; createViewHolder adds it to the fragment as a header.
         */
        public View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            // Binding runs inside this super constructor, so subclass @BindView fields must have
            // no initializers: those would run after this returns and overwrite the bound views.
            // ButterKnife picks the generated binding from the runtime subclass and throws if a
            // required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }


    BasePullToRefreshRecyclerViewFragment fragment;
    /**
     * The click handlers call getItem(position) again when they fire, so they read this list as it
     * is at click time, not as it was at bind time.
     */
    List<MallFlowSortableData> items;
    Context context;
    MallItemClickListener listener;
    LayoutInflater inflater;
    /**
     * Both widths are read once at construction; a later change in screen width is not picked up
     * until a new header object is made.
     */
    private int screenWidth;
    private int halfWidth;

    public MallHomeHeader(Context context, BasePullToRefreshRecyclerViewFragment fragment, List<MallFlowSortableData> items, BaseRecycleViewAdapter.OnItemClickListener listener) {
        this.fragment = fragment;
        this.items = items;
        this.context = context;
        // The cast requires callers to pass a MallItemClickListener; any other OnItemClickListener
        // makes construction throw ClassCastException.
        this.listener = (MallItemClickListener) listener;
        this.inflater = LayoutInflater.from(context);
        screenWidth = DensityUtil.getScreenWidth(context);
        // Integer division: a width of 1081 gives 540.
        halfWidth = screenWidth / 2;
    }

    public void bindItems() {
        // Clearing first lets a repeat call replace the rows instead of stacking a second copy of
        // each.
        fragment.removeHeaders();
        for (int i = 0; i < items.size(); i++) {
            // Each call inflates a new holder, so nothing from an earlier bind is reused. An item
            // whose type has no case gets a null holder, adds no header, and is skipped by
            // bindViewHolder.
            bindViewHolder(createViewHolder(getItemType(i)), i);
        }
    }

    /**
     * create mall header item viewHolder
     */
    protected BaseViewHolder createViewHolder(int itemType) {
        // Stays null for any type the switch does not list. Six fence type constants map to five
        // holders, with TYPE_MALL_SUBJECT_GOODS and TYPE_MALL_SUBJECT_SHOP sharing the tag-group
        // layout.
        BaseViewHolder holder = null;
        switch (itemType) {
            case FenceData.TYPE_BANNER: {
                // Inflating with a null parent leaves the root without layout params from the XML;
                // bindBanner sets explicit LayoutParams on this view.
                View bannerView = inflater.inflate(R.layout.item_list_banner, null);
                holder = new BannerViewHolder(bannerView);
            }
            break;
            case FenceData.TYPE_MALL_GUIDE_CATEGORY: {
                View categoriesView = inflater.inflate(R.layout.item_list_mall_categories, null);
                holder = new CategoriesViewHolder(categoriesView);
            }
            break;
            case FenceData.TYPE_MALL_SUBJECT_GROUP: {
                View rankView = inflater.inflate(R.layout.item_list_mall_rank, null);
                holder = new RankViewHolder(rankView);
            }
            break;
            case FenceData.TYPE_MALL_LIMIT_BUY: {
                View limitBuyView = inflater.inflate(R.layout.item_list_mall_limit_buy_group, null);
                holder = new LimitBuyViewHolder(limitBuyView);
                break;
            }
            case FenceData.TYPE_MALL_SUBJECT_GOODS:
            case FenceData.TYPE_MALL_SUBJECT_SHOP: {
                View tagGroupView = inflater.inflate(R.layout.item_list_mall_tag_group, null);
                holder = new TagGroupViewHolder(tagGroupView);
                break;
            }
        }
        if (holder != null) {
            // The header is attached before any data is bound, so header order follows item order;
            // bindViewHolder fills it afterwards.
            fragment.addHeader(holder.itemView);
        }
        return holder;
    }

    protected void bindViewHolder(final BaseViewHolder holder, final int position) {
        // A null holder means createViewHolder had no case for this type; returning here keeps the
        // casts below from running.
        if (holder == null) {
            return;
        }
        // The type is read again from the item rather than taken from the holder, so each cast
        // relies on the item at this position keeping the type it had when createViewHolder ran.
        switch (getItemType(position)) {
            case FenceData.TYPE_BANNER: {
                bindBanner((BannerViewHolder) holder, position);
            }
            break;
            case FenceData.TYPE_MALL_GUIDE_CATEGORY: {
                bindCategories((CategoriesViewHolder) holder, position);
            }
            break;
            case FenceData.TYPE_MALL_SUBJECT_GROUP: {
                bindRank((RankViewHolder) holder, position);
            }
            break;
            case FenceData.TYPE_MALL_LIMIT_BUY: {
                bindLimitBuy((LimitBuyViewHolder) holder, position);
                break;
            }
            case FenceData.TYPE_MALL_SUBJECT_GOODS:
            case FenceData.TYPE_MALL_SUBJECT_SHOP: {
                bindTagGroup((TagGroupViewHolder) holder, position);
                break;
            }
        }
    }

    private void bindBanner(BannerViewHolder holder, int position) {
        final List componentDatas = getItem(position).getComponentDatas();
        // Sets full width and a height from UiUtils.getHalfScreenWidth, supplying the params that
        // the null-parent inflate did not.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.getHalfScreenWidth(context)));
        UiUtils.setupBanner(holder.banner, componentDatas, new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position, View view) {
                // This position parameter shadows the outer one; it indexes componentDatas
                // directly, whose elements must be ComponentModel.
                listener.onBannerClick((ComponentModel) componentDatas.get(position));
            }
        }, new BannerImageLoader());
    }

    private void bindCategories(CategoriesViewHolder holder, final int position) {
        final List componentDatas = getItem(position).getComponentDatas();
        // Four columns; the same 4 is passed to MallCategoryAdapter below.
        holder.rvCategories.setLayoutManager(new GridLayoutManager(context, 4));
        MallCategoryAdapter adapter = new MallCategoryAdapter(context, componentDatas, 4, new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                ((FenceData) componentDatas.get(position1)).setCategory(true);
                // position1 is the grid cell; position is the header item, read again at click
                // time to find the parent fence.
                listener.onSubFenceClick(getItem(position).getFenceData(), (FenceData) componentDatas.get(position1));
            }
        });

        holder.rvCategories.setAdapter(adapter);
    }

    private void bindLimitBuy(final LimitBuyViewHolder holder, int position) {
        final FenceData fenceData = getItem(position).getFenceData();
        final List<? extends BaseData> componentDatas = getItem(position).getComponentDatas();
        // With no components the method returns before setting anything. The row stays attached as
        // a header, showing the layout's own defaults.
        if (componentDatas.size() == 0) return;
        holder.tvFenceName.setText(fenceData.getFenceName());
        // The first component fills the top area with its icon, title, prices and click handler;
        // the rest go into the horizontal list below.
        final ComponentModel componentModel = (ComponentModel) componentDatas.get(0);
        ImageLoader.loadImage(context, holder.ivIcon, UiUtils.getFirstOrEmpty(componentModel.getMediumHomeIcons()), 0, screenWidth, halfWidth);
        TitleTagHelper.setTitle(context, holder.tvTitle, componentModel.getTitle(), TitleTagHelper.getTitleTag(componentModel));
        GoodsInfoModel goodsInfoModel = componentModel.getGoodsInfo();
        // Without goods info the price views keep their layout text.
        if (goodsInfoModel != null) {
            // Prefixes the ¥ sign, so a preferential price of 9.9 shows as ¥9.9.
            holder.tvNewPrice.setText("¥" + goodsInfoModel.getPreferentialPrice());
            holder.tvOldPrice.setPrice(goodsInfoModel.getOldPrice());
        }
        holder.llTopBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top item reports index 0 to the listener. The tracked event JSON is the same
                // one the list items below send.
                listener.onProductClick(componentModel, view, 0);
                StatisticsHelper.trackEvent(context, "{\"event_id\":101010,\"event_name\":\"\u680f\u4f4d\u5185\u5bb9\u70b9\u51fb\",\"action_type\":\"\u70b9\u51fb\"}", StatisticsHelper.buildComponentParams(componentModel));
            }
        });
        // A single component fills only the top area; no adapter is set on rvProducts.
        if (componentDatas.size() == 1) return;
        // subList skips the top item, so adapter position p maps to component p + 1. For example,
        // with four components the list shows three, and tapping adapter position 0 reports
        // component 1 with index 0.
        final List list = componentDatas.subList(1, componentDatas.size());
        holder.rvProducts.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Casting the context requires it to be a CommonBaseActivity; otherwise binding throws
        // ClassCastException.
        TagGroupAdapter adapter = new TagGroupAdapter(context, fenceData, list, new MallItemClickListener((CommonBaseActivity) context) {
            @Override
            public void onItemClick(View view, int position) {
                listener.onProductClick((ComponentModel) list.get(position), view, position);
                StatisticsHelper.trackEvent(context, "{\"event_id\":101010,\"event_name\":\"\u680f\u4f4d\u5185\u5bb9\u70b9\u51fb\",\"action_type\":\"\u70b9\u51fb\"}", StatisticsHelper.buildComponentParams((ComponentModel) list.get(position)));
            }

            @Override
            public void onFenceClick(FenceData fenceData) {
                // Forwards whatever fence the adapter passes; this parameter shadows the outer
                // fenceData.
                listener.onFenceClick(fenceData);
            }
        });
        // Holders are created fresh on every bindItems, so each RecyclerView gets this listener
        // once.
        holder.rvProducts.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                // Reports a different event than the clicks, with params built from the fence
                // rather than from a component.
                StatisticsHelper.trackEvent(context, "{\"event_id\":101009,\"event_name\":\"\u680f\u4f4d\u6ed1\u52a8\",\"action_type\":\"\u70b9\u51fb\"}", StatisticsHelper.buildFenceParams(fenceData));
            }
        });
        adapter.setLimitBuy(true);
        holder.rvProducts.setAdapter(adapter);
    }

    private void bindRank(RankViewHolder holder, final int position) {
        final List componentDatas = getItem(position).getComponentDatas();
        // Needs at least three sub-fences; with fewer, nothing is loaded and no clicks are wired.
        // Items past the third are ignored.
        if (componentDatas.size() < 3) return;
        // Index 0 fills ivRank, 1 fills ivRankTop and 2 fills ivRankBottom; each element must be a
        // FenceData. No size hints are passed, unlike the other rows.
        ImageLoader.loadImage(context, holder.ivRank, ((FenceData) componentDatas.get(0)).getFenceImg(), 0);
        ImageLoader.loadImage(context, holder.ivRankTop, ((FenceData) componentDatas.get(1)).getFenceImg(), 0);
        ImageLoader.loadImage(context, holder.ivRankBottom, ((FenceData) componentDatas.get(2)).getFenceImg(), 0);
        holder.ivRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image reports the header's own fence as the parent, together with its
                // matching sub-fence.
                listener.onSubFenceClick(getItem(position).getFenceData(), (FenceData) componentDatas.get(0));
            }
        });
        holder.ivRankTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubFenceClick(getItem(position).getFenceData(), (FenceData) componentDatas.get(1));
            }
        });
        holder.ivRankBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubFenceClick(getItem(position).getFenceData(), (FenceData) componentDatas.get(2));
            }
        });
    }


    private void bindTagGroup(TagGroupViewHolder holder, final int position) {
        // There is no empty check here: the icon and adapter are set up even when componentDatas
        // is empty.
        final List componentDatas = getItem(position).getComponentDatas();
        final FenceData fenceData = getItem(position).getFenceData();
        // The icon shows the fence's own image, not a component's.
        ImageLoader.loadImage(context, holder.ivIcon, fenceData.getFenceImg(), 0, screenWidth, halfWidth);
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFenceClick(fenceData);
            }
        });
        holder.rvProducts.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the full component list, so its positions match componentDatas indices
        // directly, unlike the subList in bindLimitBuy.
        holder.rvProducts.setAdapter(new TagGroupAdapter(context, fenceData, componentDatas, new MallItemClickListener((CommonBaseActivity) context) {
            @Override
            public void onItemClick(View view, int position1) {
                // position1 indexes componentDatas; the same ComponentModel feeds both the
                // listener and the event params.
                listener.onProductClick((ComponentModel) componentDatas.get(position1), view, position1);
                StatisticsHelper.trackEvent(context, "{\"event_id\":101010,\"event_name\":\"\u680f\u4f4d\u5185\u5bb9\u70b9\u51fb\",\"action_type\":\"\u70b9\u51fb\"}", StatisticsHelper.buildComponentParams((ComponentModel) componentDatas.get(position1)));
            }

            @Override
            public void onFenceClick(FenceData fenceData) {
                listener.onFenceClick(fenceData);
            }
        }));
        // The same scroll tracking as the limit-buy row, keyed to this fence.
        holder.rvProducts.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context, "{\"event_id\":101009,\"event_name\":\"\u680f\u4f4d\u6ed1\u52a8\",\"action_type\":\"\u70b9\u51fb\"}", StatisticsHelper.buildFenceParams(fenceData));
            }
        });
    }

    public MallFlowSortableData getItem(int position) {
        // A position outside items throws IndexOutOfBoundsException.
        return items.get(position);
    }

    public int getItemType(int position) {
        // The fence type drives both holder creation and binding, so every item needs a FenceData.
        return getItem(position).getFenceData().getFenceType();
    }

    /**
     * 普通组件视图
     */
    static class ProductViewHolder extends BaseViewHolder {
        /**
         * Filled by MallHomeHeader$ProductViewHolder_ViewBinding during the base constructor. It
         * is left non-private so that generated class can assign it.
         */
        @BindView(R.id.iv_icon)
        SizeRatioImageView ivIcon;
        @BindView(R.id.tv_sale_off)
        TextView tvSaleOff;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_new_price)
        TextView tvNewPrice;
        @BindView(R.id.tv_old_price)
        ProductOldPriceTextView tvOldPrice;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;

        ProductViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 带名称的产品展示组件视图
     */
    static class TagGroupViewHolder extends BaseViewHolder {
        /**
         * Set up by bindTagGroup with the fence image and the horizontal product list.
         */
        @BindView(R.id.iv_icon)
        SizeRatioImageView ivIcon;
        @BindView(R.id.rv_products)
        RecyclerView rvProducts;

        TagGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 清仓抢购栏位视图
     */
    static class LimitBuyViewHolder extends BaseViewHolder {
        /**
         * Declared as ImageView, so any ImageView under iv_icon satisfies its binding.
         */
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_old_price)
        ProductOldPriceTextView tvOldPrice;
        @BindView(R.id.tv_new_price)
        TextView tvNewPrice;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.rv_products)
        RecyclerView rvProducts;
        /**
         * Tapping this area reports the first component through onProductClick.
         */
        @BindView(R.id.ll_top_buy)
        View llTopBuy;
        /**
         * Set to the fence name in bindLimitBuy, unless the component list is empty.
         */
        @BindView(R.id.tv_fence_name)
        TextView tvFenceName;

        LimitBuyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 排行榜视图
     */
    static class RankViewHolder extends BaseViewHolder {
        /**
         * Hold indexes 0, 1 and 2 of the rank item's sub-fences, in that order, as set in
         * bindRank.
         */
        @BindView(R.id.iv_rank)
        SizeRatioImageView ivRank;
        @BindView(R.id.iv_rank_top)
        SizeRatioImageView ivRankTop;
        @BindView(R.id.iv_rank_bottom)
        SizeRatioImageView ivRankBottom;

        RankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 分类视图
     */
    static class CategoriesViewHolder extends BaseViewHolder {
        /**
         * Laid out as a four-column grid by bindCategories.
         */
        @BindView(R.id.rv_categories)
        RecyclerView rvCategories;

        CategoriesViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 顶部栏位视图
     */
    static class BannerViewHolder extends BaseViewHolder {
        /**
         * Configured by UiUtils.setupBanner with a BannerImageLoader in bindBanner.
         */
        @BindView(R.id.banner)
        Banner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ProductGuideViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_icon)
        SizeRatioImageView ivIcon;
        @BindView(R.id.tv_sale_off)
        TextView tvSaleOff;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;

        /**
         * As with every holder here, the fields are bound before the constructor returns, so they
         * can be used right after new.
         */
        ProductGuideViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 店铺视图
     */
    static class ShopViewHolder extends BaseViewHolder {
        /**
         * The three fields map to the ids iv_icon, tv_title and tv_sub_title, all of which must
         * exist in the layout this holder is given.
         */
        @BindView(R.id.iv_icon)
        SizeRatioImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;

        ShopViewHolder(View itemView) {
            super(itemView);
        }
    }
}
