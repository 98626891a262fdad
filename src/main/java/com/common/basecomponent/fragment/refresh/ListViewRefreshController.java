/*
 * Load-more footer for a ListView, attached as one of the ListView's footer views.
 */
package com.common.basecomponent.fragment.refresh;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * ListView 的加载更多：底部栏作为 ListView 的 footer；何时开始加载由列表的滚动监听调用 startLoadMore
 */
public class ListViewRefreshController extends FooterStateController {

    /**
     * The footer appears only after setup has run on this controller.
     */
    private final ListView listView;

    public ListViewRefreshController(Context context, ListView listView) {
        super(context);
        this.listView = listView;
    }

    /**
     * The footer is added with null data, so the adapter returns null for the footer position.
     */
    @Override
    protected void addFooterView(View footer) {
        // footer 不可选中，点击不会走列表的 OnItemClickListener
        listView.addFooterView(footer, null, false);
    }
}
