/*
 * Receives the outcome of a list load: new rows, empty or failure results, and whether more pages
 * remain for the load-more footer.
 */
package com.common.basecomponent.fragment.refresh;

import java.util.List;

/**
 * 列表数据加载结果的回调
 */
public interface DataLoadCallback {

    /**
     * @param loadMore true 追加到列表末尾，false 替换列表
     */
    void showList(List list, boolean loadMore);

    /**
     * hasMore tells whether another page can still be requested.
     */
    void showResult(LoadingStatus result, boolean hasMore);

    void showResult(LoadingStatus result, boolean hasMore, LoadMode loadMode);

    void onLoadComplete(boolean hasMore);

    void showError(LoadFailure failure);

    void setLoadMoreState(boolean hasMore);

    void setLoadMoreStateWithMode(boolean hasMore, LoadMode loadMode);

    void showEndFooter();
}
