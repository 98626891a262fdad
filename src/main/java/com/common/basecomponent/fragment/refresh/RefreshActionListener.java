/*
 * Actions a refreshable list exposes so other code can trigger them.
 */
package com.common.basecomponent.fragment.refresh;

/**
 * 列表的刷新动作：自动下拉刷新、加载更多、重新加载
 */
public interface RefreshActionListener {

    void autoRefresh();

    void loadMore();

    void reload();
}
