/*
 * Routes mall clicks to screens. Component-model clicks go through JumpRouter.openComponentByType,
 * and every fence-related click ends in onFenceClick, which picks the activity by fence type. A
 * subclass can override any single method to change one route while keeping the rest.
 */
package com.zalderio.fsb.mall;

import android.content.Intent;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.mall.category.MallCategoryDetailActivity;
import com.zalderio.fsb.mall.shop.MallShopListActivity;
import com.zalderio.fsb.mall.timelimitbuy.TimeLimitBuyActivity;

/**
 * 商城点击：商品、导购、店铺打开对应的商品页，栏位打开栏位详情(清仓抢购、店铺栏位有各自的页面)
 */
public class MallItemClickListener implements BaseRecycleViewAdapter.OnItemClickListener {

    protected CommonBaseActivity activity;

    public MallItemClickListener(CommonBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Position-only clicks are ignored; adapters call the typed overloads.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 商品(27)、导购(13)、店铺(15)：有链接时打开商品页，否则打开详情
     */
    public void onItemClick(ComponentModel model, View view, int position) {
        JumpRouter.openComponentByType(activity, model);
    }

    public void onProductClick(ComponentModel model, View view, int position) {
        onItemClick(model, view, position);
    }

    public void onMoreClick(FenceData fenceData) {
        onFenceClick(fenceData);
    }

    public void onBannerClick(ComponentModel model) {
        JumpRouter.openComponentByType(activity, model);
    }

    /**
     * 分类格子和排行榜的子栏位
     */
    public void onSubFenceClick(FenceData parent, FenceData child) {
        // The parent fence is not used; only the child is opened.
        onFenceClick(child);
    }

    public void onFenceClick(FenceData fenceData) {
        // A null fence is ignored without opening anything.
        if (fenceData == null) {
            return;
        }
        // Limit-buy fences open TimeLimitBuyActivity, shop-subject fences open
        // MallShopListActivity, and any other type opens MallCategoryDetailActivity.
        Class cls = fenceData.getFenceType() == FenceData.TYPE_MALL_LIMIT_BUY ? TimeLimitBuyActivity.class
                : fenceData.getFenceType() == FenceData.TYPE_MALL_SUBJECT_SHOP ? MallShopListActivity.class
                : MallCategoryDetailActivity.class;
        Intent intent = new Intent(activity, cls);
        // Every target receives the fence under "fence" and its category flag under "isCategory".
        intent.putExtra("fence", fenceData);
        intent.putExtra("isCategory", fenceData.isCategory());
        activity.launchIntent(intent);
    }
}
