/*
 * A paged, pull-to-refresh list of collected items, filtered by a label taken from the fragment
 * arguments. readArguments stores that label, and getRequestParams sends it along with the sort
 * and paging fields. getListType tells the base class to parse the response into a
 * List<CollectionData>, and createAdapter supplies the adapter that shows those items. initView
 * gives every row a red item in a swipe-out menu on its right side.
 */
package com.zalderio.fsb.personal.collection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.common.basecomponent.adapter.holder.BaseHolderAdapter;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.util.DensityUtil;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.base.BasePullToRefreshListViewFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 说明:收藏列表
 */

public class UserCollectionFragment2 extends BasePullToRefreshListViewFragment {
    private boolean refreshing;
    private String label;

    @Override
    protected void initView(View view) {
        // The creator builds the menu for each row. It adds one item whose width is 50dp,
        // converted to pixels so it has the same physical size on any screen density.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // 设置item背景
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00, 0x00)));
                // 设置item宽度
                deleteItem.setWidth(DensityUtil.dp2px(context, 50));
                // 设置item标题
                deleteItem.setTitle("");
                // 设置item标题字体大小
                deleteItem.setTitleSize(18);
                // 设置item标题字体颜色
                deleteItem.setTitleColor(Color.WHITE);
                //添加一个按钮到右侧菜单
                menu.addMenuItem(deleteItem);
            }
        };

        ((SwipeMenuListView) listView).setMenuCreator(creator);
        ((SwipeMenuListView) listView).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Returning false lets the list close the opened menu after the item is tapped.
                return false;
            }
        });

    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments, label stays null and is put into the request map as a null value.
        if (bundle != null)
            label = bundle.getString("infoLabel");
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<CollectionData>>() {
        }.getType();
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    @Subscribe
    public void onMainEvent(EventMessage event) {
        super.onMainEvent(event);
    }

    @Override
    public HashMap getRequestParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("sortDirection", "1");
        hashMap.put("infoLabel", label);
        hashMap.put("pageNumber", "10");
        hashMap.put("keyWord", "");
        return hashMap;
    }

    @Override
    protected BaseHolderAdapter createAdapter() {
        // The adapter is created with null in place of an initial list.
        return new CollectionAdapter(context, null);
    }
}
