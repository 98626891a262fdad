/*
 * Shows a two-column, pull-to-refresh, paged list of ComponentModel items for one fence, fetched
 * from the goods content-list endpoint. The factory methods pack the fence, an optional tab tag
 * and a component type into arguments. initArguments unpacks them and sets the request path, and
 * getParams turns them into the query that each refresh or load-more sends. initData adds the
 * headers and a scroll tracker, and the adapter's click listener tags each clicked item with this
 * fence before logging the click.
 */
package com.zalderio.fsb.mall.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.GoodsApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.TabTagModel;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.MallHomeFlowAdapter;
import com.zalderio.fsb.mall.MallItemClickListener;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CategoryListFragment extends BasePullToRefreshRecyclerViewFragment {

    private FenceData fenceData;
    private TabTagModel tabTag;
    private int componentType;

    /**
     * componentType becomes the typeId query parameter only when it is positive, so callers pass
     * -1 to leave the type unfiltered.
     */
    public static CategoryListFragment newInstance(int componentType, FenceData fenceData, TabTagModel tag) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("componentType", componentType);
        bundle.putParcelable("fence", fenceData);
        bundle.putParcelable("tab_tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out componentType and the tab tag, so getInt yields 0 and getParcelable yields null.
     * getParams then sends no typeId and an empty tagId.
     */
    public static CategoryListFragment newInstanceForFence(FenceData fenceData) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("fence", fenceData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The path is set here so that it is in place before the base class issues its first
        // request through getRefreshData().
        getRefreshData().setPath(GoodsApi.buildUrl(GoodsApi.contentListMethod, ApiConfig.ApiVersion.CURRENT));
        setPullToRefreshEnabled(true);
        setLoadMoreEnabled(true);
        // Assumes the arguments exist, which both factory methods guarantee; a fragment built with
        // the bare constructor would fail here.
        Bundle bundle = getArguments();
        fenceData = bundle.getParcelable("fence");
        tabTag = bundle.getParcelable("tab_tag");
        componentType = bundle.getInt("componentType");
    }

    @Override
    protected void initData(View view) {
        // fences of type 21 with a detail image get an image header
        if (fenceData.getFenceType() == FenceData.TYPE_MALL_SUBJECT_SHOP && !TextUtils.isEmpty(fenceData.getFenceDetailImg())) {
            // This header is added before the search header, so the fence image sits above it in
            // the list.
            View headerView = layoutInflater.inflate(R.layout.layout_news_category_header, null);
            ImageView iv_icon = (ImageView) headerView.findViewById(R.id.iv_icon);
            ImageLoader.loadImage(context, iv_icon, fenceData.getFenceDetailImg(), 0);
            addHeader(headerView);
        }
        View searchParent = layoutInflater.inflate(R.layout.item_list_mall_product_top_header, null);
        addHeader(searchParent);
        // Logs one event each time the listener reports that a scroll has started, with params
        // built from this fence.
        recyclerView.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(CategoryListFragment.this.context,
                        "{\"event_id\":603002,\"event_name\":\"\u6ed1\u52a8\u9875\u9762\u5185\u5bb9\",\"action_type\":\"\u70b9\u51fb\"}",
                        StatisticsHelper.buildFenceParams(CategoryListFragment.this.fenceData));
            }
        });
    }

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the generic List<ComponentModel> type at runtime,
        // so the response can be parsed into that list.
        return new TypeToken<List<ComponentModel>>() {
        }.getType();
    }

    @Override
    public HashMap getParams() {
        HashMap<String, Object> map = new HashMap<>();
        // A missing fence or tag is sent as an empty string rather than dropping the key; for
        // example, newInstance(27, fence, null) sends fenceId, typeId 27 and tagId "".
        map.put("fenceId", fenceData != null ? fenceData.getFenceId() : "");
        // A type of 27 or 13 adds typeId, while -1, or the 0 left by newInstanceForFence, leaves
        // it out.
        if (0 < componentType)
            map.put("typeId", componentType);
        map.put("tagId", tabTag != null ? tabTag.getTagId() : "");
        return map;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The context is cast to CommonBaseActivity, so the hosting activity must be one.
        return new MallHomeFlowAdapter(context, null, new MallItemClickListener((CommonBaseActivity) context) {
            @Override
            public void onItemClick(ComponentModel componentModel, View view, int position) {
                super.onItemClick(componentModel, view, position);
                // The fence is attached after the base click handler has run and before the
                // tracking params are built from the model.
                componentModel.setFenceData(CategoryListFragment.this.fenceData);
                StatisticsHelper.trackEvent(CategoryListFragment.this.context,
                        "{\"event_id\":603003,\"event_name\":\"\u70b9\u51fb\u9875\u9762\u5185\u5bb9\",\"action_type\":\"\u70b9\u51fb\"}",
                        StatisticsHelper.buildComponentParams(componentModel));
            }
        });
    }
}
