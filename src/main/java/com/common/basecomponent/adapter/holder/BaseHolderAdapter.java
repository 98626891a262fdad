/*
 * ListView adapter that keeps its own copy of the items. getView asks newHolder for a new holder
 * only when the list offers no recycled row, and stores it as that row's tag. On reuse it reads
 * the holder back from the tag, and in both cases bindHolder fills it for the position.
 */
package com.common.basecomponent.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：newHolder 创建条目（holder 存在条目 View 的 tag 里复用），bindHolder 填充条目
 */
public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public BaseHolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public abstract BaseViewHolder newHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(BaseViewHolder holder, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // The holder's itemView becomes the row, so newHolder must return a holder with a
            // fresh view. The tag set here is what the else branch casts back.
            holder = newHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    /**
     * 追加到末尾，由调用方通知刷新
     */
    public void appendItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * 替换全部数据并刷新
     */
    public void replaceItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
