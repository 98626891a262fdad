/*
 * Singleton that keeps the last weight measurement as HealthScalesData in weight_history.data,
 * inside the app's private weight directory.
 */
package com.zalderio.basebusiness.history;

import android.content.Context;

import com.common.basecomponent.BaseApplication;
import com.zalderio.basebusiness.entity.HealthScalesData;

import java.util.List;

/**
 * 体重测量记录查询类
 */
public class WeightHistory extends HistoryCache<HealthScalesData> {

    private final static int MAX_SIZE = 5;

    private static volatile WeightHistory INSTANCE;

    public static WeightHistory getInstance() {
        if (null == INSTANCE) {
            synchronized (WeightHistory.class) {
                if (null == INSTANCE) {
                    INSTANCE = new WeightHistory(BaseApplication.get());
                }
            }
        }

        return INSTANCE;
    }

    private WeightHistory(Context context) {
        super(context.getDir(HistoryKeys.WEIGHT, Context.MODE_PRIVATE)
                .getAbsolutePath() + HistoryKeys.WEIGHT_HISTORY_FILE, MAX_SIZE);
    }

    /**
     * 每次测量数据后，缓存上一次测量的记录数据
     * @param item 体测数据
     */
    @Override
    public void add(HealthScalesData item) {
        // Clearing first leaves at most one record, whatever MAX_SIZE allows; when a record
        // already existed, the file is written twice, first empty and then with the new item.
        clear();
        super.add(item);
    }

    /**
     * 获取上一次测量的数据，注意：当缓存清除后，调该方法后返回为空
     */
    public HealthScalesData getLatest() {
        List<HealthScalesData> items = getItems();
        // Returns null when no measurement is stored.
        return items != null && items.size() > 0 ? items.get(0) : null;
    }

}
