/*
 * Routes taps from lists, ads and web pages to their screens. Component models go to the expert or
 * article detail activities by class name with a ComponentData extra, or to a web page. Links go
 * to CommonWebViewActivity with the URL and title extras. openJumpData, openYouzanGoods and
 * openExternalLink all end in openWebPage.
 */
package com.zalderio.fsb.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.basecomponent.activity.BaseWebViewActivity;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.Html5RequestData;
import com.zalderio.fsb.news.detail.CommonWebViewActivity;

/**
 * 应用内跳转：按组件类型打开详情页，打开网页链接和有赞页面
 */
public class JumpRouter {

    /**
     * 广告等跳转类型：跳转目标为链接
     */
    public static final int TYPE_URL = 25;

    /**
     * 详情页按类名打开(同CommonBaseActivity回首页)，路由不依赖各页面的编译
     */
    private static final String EXPERT_INFO = "com.zalderio.fsb.expert.ExpertInfoActivity";
    private static final String ARTICLE_DETAIL = "com.zalderio.fsb.health.article.ArticleDetailActivity";
    private static final String FENCE_DETAIL = "com.zalderio.fsb.mall.category.MallCategoryDetailActivity";

    /**
     * 专家(12)打开专家页，链接(25)打开网页，良品(13)、良店(15)、商品(27)有链接时打开商品页，其余打开文章详情
     */
    public static void openComponentByType(Activity activity, ComponentModel model) {
        // Only a null model is checked; the activity must not be null.
        if (model == null) {
            return;
        }
        // For example, type 12 (expert) opens the expert page, type 25 opens the jump URL as a web
        // page, and any unknown type opens the article detail.
        switch (model.getComponentType()) {
            case ComponentModel.COMPONENT_TYPE_EXPERT:
                launch(activity, EXPERT_INFO, toComponentData(model));
                break;
            case TYPE_URL:
                openJumpData(activity, new JumpData(model.getJumpUrl(), model.getTitle()));
                break;
            case ComponentModel.COMPONENT_TYPE_PRODUCT:
            case ComponentModel.COMPONENT_TYPE_SHOP:
            // 27 shares the branch of the product and shop constants.
            case 27:
                // The jump URL is preferred; the sale URL is used only when the jump URL is empty.
                String url = !TextUtils.isEmpty(model.getJumpUrl()) ? model.getJumpUrl() : model.getSaleUrl();
                if (!TextUtils.isEmpty(url)) {
                    openJumpData(activity, new JumpData(url, model.getTitle()));
                    // This break leaves the switch, so a product that has a link never reaches the
                    // article-detail launch below.
                    break;
                }
                // With neither link set, the product or shop falls back to the article detail
                // page.
                launch(activity, ARTICLE_DETAIL, toComponentData(model));
                break;
            default:
                // Every type not listed above, including the ones in the comment, ends here.
                launch(activity, ARTICLE_DETAIL, toComponentData(model));
                break;
        }
    }

    /**
     * 有赞购物车
     */
    public static void openCart(Context context) {
        openYouzanGoods(context, new JumpData(ApiConfig.YOUZAN_CART_URL, "购物车"));
    }

    /**
     * 有赞订单列表
     */
    public static void openOrders(Context context) {
        openYouzanGoods(context, new JumpData(ApiConfig.YOUZAN_ORDERS_URL, "我的订单"));
    }

    /**
     * 外部链接在应用内的网页打开
     */
    public static void openExternalLink(Activity activity, JumpData jumpData, String tag) {
        openWebPage(activity, jumpData);
    }

    /**
     * 有赞商品、购物车、订单页面
     */
    public static void openYouzanGoods(Context context, JumpData jumpData) {
        openWebPage(context, jumpData);
    }

    /**
     * 有赞链接走有赞页面，其余链接打开网页，没有链接时不跳转
     */
    public static void openJumpData(Context context, JumpData jumpData) {
        // An empty or null URL returns without any navigation.
        String url = jumpData.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A plain substring test, so any URL containing .youzan. or kdt. anywhere takes this
        // branch.
        if (url.contains(".youzan.") || url.contains("kdt.")) {
            openYouzanGoods(context, jumpData);
        } else {
            openWebPage(context, jumpData);
        }
    }

    /**
     * 网页发来的跳转请求
     */
    public static void handleHtml5Request(Activity activity, Html5RequestData requestData) {
        // The type switch runs only when the request carries data; a request without data is
        // ignored.
        Html5RequestData.Html5Data data = requestData.getData();
        if (data == null) {
            return;
        }
        switch (requestData.getType()) {
            case Html5RequestData.HTML_JUMP:
                openJumpData(activity, new JumpData(data.getUrl(), data.getTitle()));
                break;
            case Html5RequestData.PRODUCT_JUMP:
                openYouzanGoods(activity, new JumpData(data.getUrl(), data.getTitle()));
                break;
            case Html5RequestData.COMPONENT_JUMP:
                openComponentByType(activity, data.getComponent());
                break;
            case Html5RequestData.FENCE_JUMP:
                // A missing fence is ignored; the fence is passed under the fence extra to an
                // activity started by class name.
                if (data.getFence() != null) {
                    activity.startActivity(new Intent().setClassName(activity, FENCE_DETAIL).putExtra("fence", data.getFence()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies only id, type, title and jump URL; other model fields do not reach the detail page.
     */
    private static ComponentData toComponentData(ComponentModel model) {
        ComponentData data = new ComponentData();
        data.setComponentId(model.getComponentId());
        data.setComponentType(model.getComponentType());
        data.setTitle(model.getTitle());
        data.setJumpUrl(model.getJumpUrl());
        return data;
    }

    /**
     * Started by class name, so a wrong name fails only at runtime when the activity cannot be
     * found.
     */
    private static void launch(Activity activity, String className, Parcelable request) {
        activity.startActivity(new Intent().setClassName(activity, className).putExtra("request_key", request));
    }

    private static void openWebPage(Context context, JumpData jumpData) {
        Intent intent = new Intent(context, CommonWebViewActivity.class)
                .putExtra(BaseWebViewActivity.LOAD_URL_KEY, jumpData.getUrl())
                .putExtra(BaseWebViewActivity.TITLE_KEY, jumpData.getTitle());
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
