/*
 * Loads one page of mall goods search results into a two-column grid. Each request goes to the
 * goods-search endpoint with the keyword and, when the sale type is positive, that sale type as
 * typeId. Pull-to-refresh is off and load-more is on, and initData adds a header view. The keyword
 * can change later through an event-bus message or through updateKeyword. Both paths store the new
 * keyword before calling reload, so getParams picks it up on the next request.
 */
package com.zalderio.fsb.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.MallHomeFlowAdapter;
import com.zalderio.fsb.mall.MallItemClickListener;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MallSearchResultListFragment extends BasePullToRefreshRecyclerViewFragment {

    private String keyword;

    private int saleType;

    public static MallSearchResultListFragment newInstance(String keyword, int saleType) {
        Bundle args = new Bundle();
        args.putString("keywords", keyword);
        args.putInt("saleType", saleType);
        MallSearchResultListFragment fragment = new MallSearchResultListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        setPullToRefreshEnabled(false);
        setLoadMoreEnabled(true);
        setLoadingType(LoadingStatus.SEARCH);
        getRefreshData().setPath(SearchApi.buildUrl(SearchApi.goodsSearchMethod, ApiConfig.ApiVersion.MALL));
        keyword = getArguments().getString("keywords");
        // A missing saleType reads as 0, which getParams treats as no type filter.
        saleType = getArguments().getInt("saleType");
    }

    @Override
    protected void initData(View view) {
        View topView = layoutInflater.inflate(R.layout.item_list_mall_product_top_header, null);
        addHeader(topView);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    @Override
    public void onMainEvent(EventMessage message) {
        // Every list instance on the bus gets this message, so both mall pages switch keyword
        // together; other message types are ignored.
        if ("event_search_keywords".equals(message.getType())) {
            keyword = (String) message.getData();
            reload();
        }
    }

    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        reload();
    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the generic List<ComponentModel> type, which a
        // plain class literal would lose to erasure.
        return new TypeToken<List<ComponentModel>>() {
        }.getType();
    }

    @Override
    public HashMap getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // 自营/导购两页各自按商品类型筛选
        if (saleType > 0) {
            params.put("typeId", saleType);
        }
        return params;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, so products are laid out two per row.
        return new GridLayoutManager(context, 2);
    }


    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The adapter starts with null data. Its click listener keeps the default item handling
        // from super and then logs a statistics event built from the clicked component. The cast
        // requires the host context to be a CommonBaseActivity.
        return new MallHomeFlowAdapter(context, null, new MallItemClickListener((CommonBaseActivity) context) {
            @Override
            public void onItemClick(ComponentModel componentModel, View view, int position) {
                super.onItemClick(componentModel, view, position);
                StatisticsHelper.trackEvent(MallSearchResultListFragment.this.context, "", StatisticsHelper.buildComponentParams(componentModel));
            }
        });
    }
}
