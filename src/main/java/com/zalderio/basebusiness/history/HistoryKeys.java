/*
 * Directory names passed to Context.getDir, and file names, each with a leading slash, appended to
 * that directory's path.
 */
package com.zalderio.basebusiness.history;

/**
 * 历史记录的目录名与文件名
 */
public class HistoryKeys {

    public static final String SEARCH = "search";
    public static final String WEIGHT = "weight";
    public static final String SEARCH_HISTORY_FILE = "/search_history.data";
    public static final String MALL_SEARCH_HISTORY_FILE = "/mall_search_history.data";
    public static final String WEIGHT_HISTORY_FILE = "/weight_history.data";
}
