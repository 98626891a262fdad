/*
 * Shows the location choices in a grid backed by ShopLocationAdapter, with a header and a footer.
 * Pull-to-refresh is turned off and the list is filled once in initData. Every data request only
 * ends the refreshing state.
 */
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

    @Override protected void initArguments() {
        super.initArguments();
        setPullToRefreshEnabled(false);
    }

    @Override protected void initData(View view) {
        addHeader(layoutInflater.inflate(R.layout.layout_mall_shop_location_header, null));
        addFooter(layoutInflater.inflate(R.layout.layout_mall_shop_location_footer, null));
        // The bind code reads only position, not the model, so four blank models produce four
        // items.
        List<ComponentModel> dataList = new ArrayList<>();
        dataList.add(new ComponentModel());
        dataList.add(new ComponentModel());
        dataList.add(new ComponentModel());
        dataList.add(new ComponentModel());
        getRecycleAdapter().replaceItems(dataList);
        // After the items are replaced, the adapter is notified and refreshing is finished, so no
        // loading state stays shown.
        getRecycleAdapter().notifyDataSetChanged();
        finishRefreshing();
    }

    @Override protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
        finishRefreshing();
    }

    @Override protected BaseRecycleViewAdapter createRecycleAdapter() {
        // A null list is passed here. Items arrive only through replaceItems in initData.
        return new ShopLocationAdapter(context, null, new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

            }
        });
    }

    @Override public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row; ShopLocationAdapter picks left or right margins by position parity.
        return new GridLayoutManager(context, 2);
    }
}
