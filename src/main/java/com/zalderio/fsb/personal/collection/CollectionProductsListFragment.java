/*
 * Two-column grid of collected products, paged by load-more only. newInstance packs componentType
 * and collectType into the arguments. initArguments unpacks them and points the refresh request at
 * the collect-list path, and getParams turns them into request parameters, leaving componentType
 * out when it is 0. Rows are drawn by the mall flow adapter under a fixed header. Scrolls and item
 * clicks go to statistics, labelled by the collect type's tab title.
 */
package com.zalderio.fsb.personal.collection;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.CollectApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.MallHomeFlowAdapter;
import com.zalderio.fsb.mall.MallItemClickListener;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CollectionProductsListFragment extends BasePullToRefreshRecyclerViewFragment {
    /**
     * Argument keys shared by newInstance and initArguments; renaming one side breaks the other.
     */
    public static final String COMPONENT_TYPE_KEY = "componentType";
    public static final String COLLECT_TYPE_KEY = "collectType";
    private int componentType;
    private int collectType;

    public static CollectionProductsListFragment newInstance(int componentType, int collectType) {
        CollectionProductsListFragment fragment = new CollectionProductsListFragment();
        Bundle args = new Bundle();

        args.putInt(COMPONENT_TYPE_KEY, componentType);
        args.putInt(COLLECT_TYPE_KEY, collectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        getRefreshData().setPath(CollectApi.getCollectUrlForType(CollectApi.COLLECT_LIST_METHOD,ApiConfig.ApiVersion.VERSION));
        // Pull-to-refresh is off and load-more is on, so further pages come only from scrolling to
        // the end of the list.
        setPullToRefreshEnabled(false);
        setLoadMoreEnabled(true);

        Bundle arguments = getArguments();

        // Both fields stay 0 until this runs, and getParams depends on them.
        collectType = arguments.getInt(COLLECT_TYPE_KEY);
        componentType = arguments.getInt(COMPONENT_TYPE_KEY);

    }

    @Override
    protected void initData(View rootView) {
        // Inflated with a null parent, so the root layout params in the header XML are not
        // resolved against the list; it is added before any data is loaded.
        View headerView = layoutInflater.inflate(R.layout.item_list_mall_product_top_header,null);
        addHeader(headerView);

        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        recyclerView.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                // A collect type missing from tabTitlesByType gives a null title to
                // buildContentParams.
                StatisticsHelper.trackEvent(context,"{\"event_id\":222003,\"event_name\":\"我的收藏列表页滑动\",\"action_type\":\"点击\"}",StatisticsHelper.buildContentParams(UserCollectionActivity.tabTitlesByType.get(collectType)));
            }
        });
    }


    @Override
    protected Type getDataType() {
        // The anonymous subclass preserves the generic List<ComponentModel> type for parsing.
        return new TypeToken<List<ComponentModel>>(){
        }.getType();
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("collectType", collectType);
        // Zero means no component filter. UserCollectionActivity passes 0 and 3, so its request is
        // just {collectType=3}; a nonzero componentType such as 5 would add componentType=5.
        if (componentType != 0){
            params.put("componentType",componentType);
        }
        return params;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(context,2);
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The click listener extends MallItemClickListener, keeping its behaviour and adding a
        // statistics event; the cast requires a CommonBaseActivity host.
        return new MallHomeFlowAdapter(context,null,new MallItemClickListener((CommonBaseActivity) context){
            @Override
            public void onItemClick(ComponentModel model,View view,int position) {
                super.onItemClick(model,view,position);
                StatisticsHelper.trackEvent(context,"{\"event_id\":222004,\"event_name\":\"我的收藏列表页内容点击\",\"action_type\":\"点击\"}",StatisticsHelper.buildComponentParams(model));
            }
        });
    }
}
