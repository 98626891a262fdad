/*
 * Lazily created singleton of up to 12 search strings, newest first, kept in search_history.data
 * in the app's private search directory.
 */
package com.zalderio.basebusiness.history;

import android.content.Context;

import com.common.basecomponent.BaseApplication;

/**
 * 搜索历史
 */
public class SearchHistory extends HistoryCache<String> {

    private final static int MAX_SIZE = 12;

    private static volatile SearchHistory INSTANCE;

    public static SearchHistory getInstance() {
        if (null == INSTANCE) {
            synchronized (SearchHistory.class) {
                if (null == INSTANCE) {
                    INSTANCE = new SearchHistory(BaseApplication.get());
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to get an instance, and it passes the application
     * context from BaseApplication.
     */
    private SearchHistory(Context context) {
        super(context.getDir(HistoryKeys.SEARCH, Context.MODE_PRIVATE)
                .getAbsolutePath() + HistoryKeys.SEARCH_HISTORY_FILE, MAX_SIZE);
    }

}
