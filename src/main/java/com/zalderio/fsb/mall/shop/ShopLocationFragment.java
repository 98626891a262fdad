package com.zalderio.fsb.mall.shop;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点筛选
 */

public class ShopLocationFragment extends BasePullToRefreshRecyclerViewFragment {

    /**
     * Pull-to-refresh is off. loadData only ends the refresh state.
     */
    @Override protected void initConfig() {
        super.initConfig();
        setRefreshEnabled(false);
    }

    @Override protected void initView(View view) {
        // The header and footer are inflated without a parent, so their root layout params come
        // from the list.
        addHeaderView(inflater.inflate(R.layout.layout_mall_shop_location_header, null));
        addFooterView(inflater.inflate(R.layout.layout_mall_shop_location_footer, null));
        // Four items fill two rows of the two-column grid.
        List<ComponentModel> dataList = new ArrayList<>();
        dataList.add(new ComponentModel());
        dataList.add(new ComponentModel());
        dataList.add(new ComponentModel());
        dataList.add(new ComponentModel());
        getAdapter().replaceItems(dataList);
        getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    @Override protected void loadData(boolean isRefreshing, boolean firstLoad) {
        onRefreshComplete();
    }

    @Override protected BaseRecycleViewAdapter createAdapter() {
        // A null list is passed here. Items arrive only through replaceItems in initView.
        return new ShopLocationAdapter(context, null, new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

            }
        });
    }

    @Override public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 2);
    }
}
