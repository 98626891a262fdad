/*
 * Keeps a newest-first list persisted as JSON in one file, held in memory behind a SoftReference;
 * if the garbage collector drops it, the next getItems() reloads it from disk. The item type is
 * read from the subclass's generic superclass, so T must be fixed by a subclass. Every change
 * edits the loaded list in place and rewrites the whole file.
 */
package com.zalderio.basebusiness.history;

import com.common.basecomponent.font.FileUtils;
import com.common.basecomponent.font.Logger;
import com.zalderio.basebusiness.net.ParameterizeTypeImpl;
import com.zalderio.basebusiness.util.JsonUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 文件持久化、最新项在前的历史记录列表
 */
public class HistoryCache<T extends Object> {

    private SoftReference<List<T>> cache;

    private String filePath;
    private int maxSize;
    private boolean allowDuplicates;

    public HistoryCache(String filePath, int maxSize) {
        this.filePath = filePath;
        this.maxSize = maxSize;
    }

    public List<T> getItems() {
        // Reloads when nothing was loaded yet or the soft reference was cleared; a read error or a
        // null parse result gives an empty list.
        if (null == cache || null == cache.get()) {
            List<T> res = null;
            try {
                String jsonString = FileUtils.readFile(filePath);
                res = (List<T>) JsonUtil.getGson().fromJson(jsonString,
                        ParameterizeTypeImpl.get(ArrayList.class, getItemType()));
            } catch (IOException ex) {
            }
            if (null == res) {
                res = new ArrayList();
            }
            cache = new SoftReference<>(res);
        }

        // Returns the cached list itself, so a caller's edits change the cache without being
        // written to the file.
        return cache.get();
    }

    // 子类声明的泛型参数类型
    private Type getItemType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof Class) {
            // A direct HistoryCache instance has no type argument here and fails; SearchHistory,
            // which extends HistoryCache<String>, yields String.
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return parameterizedType.getActualTypeArguments()[0];
    }

    private void persist(List<T> data) {
        String jsonString = JsonUtil.getGson().toJson(data);
        try {
            FileUtils.writeFile(filePath, jsonString);
        } catch (IOException ex) {
            Logger.error(ex, "persistData error");
        }
    }

    private void trimTo(List<T> data) {
        // Drops items from the end until at most maxSize remain; a maxSize of 0 empties the list.
        for (int i = data.size() - 1; i >= maxSize; --i) {
            data.remove(i);
        }
    }

    public void add(T item) {
        List<T> items = getItems();

        // With duplicates off, an equal item is moved to the front rather than repeated. With
        // maxSize 3 and the list [b, a, c], adding a gives [a, b, c], while adding d gives [d, b,
        // a] after trimming.
        if (!allowDuplicates && items.contains(item)) {
            items.remove(item);
        }

        items.add(0, item);

        trimTo(items);
        persist(items);
    }

    public void removeAt(int position) {
        List<T> items = getItems();

        // Positions at or past the end are ignored, and nothing is written.
        if (position < items.size()) {
            items.remove(position);
            persist(items);
        }
    }

    public void clear() {
        List<T> res = getItems();
        // Drops the soft reference too; the list is cleared and written only if it held items, so
        // an empty history is not rewritten.
        cache.clear();
        if (null != res && res.size() > 0) {
            res.clear();
            persist(res);
        }
    }

    public void setMaxSize(int maxSize) {
        // Takes effect on the next add; the current list is not trimmed now.
        this.maxSize = maxSize;
    }

    protected void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }
}
