/*
 * Lazily created singleton string history capped at 12 entries, stored in mall_search_history.data
 * inside the app's private search directory, the same directory SearchHistory uses.
 */
package com.zalderio.basebusiness.history;

import android.content.Context;

import com.common.basecomponent.BaseApplication;

/**
 * 商城搜索历史
 */
public class MallSearchHistory extends HistoryCache<String> {

    private final static int MAX_SIZE = 12;

    private static volatile MallSearchHistory INSTANCE;

    public static MallSearchHistory getInstance() {
        // Double-checked locking on a volatile field, so only one instance is built even when the
        // first calls come from several threads.
        if (null == INSTANCE) {
            synchronized (MallSearchHistory.class) {
                if (null == INSTANCE) {
                    INSTANCE = new MallSearchHistory(BaseApplication.get());
                }
            }
        }

        return INSTANCE;
    }

    private MallSearchHistory(Context context) {
        super(context.getDir(HistoryKeys.SEARCH, Context.MODE_PRIVATE)
                .getAbsolutePath() + HistoryKeys.MALL_SEARCH_HISTORY_FILE, MAX_SIZE);
    }

}
