/*
 * RecyclerView adapter base that owns a copy of its items and leaves creating and binding rows to
 * subclasses. onCreateViewHolder passes the shared LayoutInflater to inflateViewHolder.
 * onBindViewHolder installs the item click listener first and then calls onBindHolder, which is
 * why a subclass can replace that listener. The listener field can be swapped at any time through
 * setOnItemClickListener.
 */
package com.common.basecomponent.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类
 * <p>子类用 inflateViewHolder 创建条目、用 onBindHolder 填充条目。数据方法 addItems/insertItems/replaceItems
 * 只改数据，由调用方通知刷新。设置了点击监听时，点击条目回调 onItemClick(view, position)，position 为
 * 条目绑定时在本适配器中的位置（不含外层包装的头部）；子类可在 onBindHolder 中换掉条目的点击监听。</p>
 */
public abstract class BaseRecycleViewAdapter<T, VH extends BaseRecycleHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected OnItemClickListener clickListener;
    private final List<T> items = new ArrayList<>();

    public BaseRecycleViewAdapter(Context context, List<T> items) {
        this(context, items, null);
    }

    public BaseRecycleViewAdapter(Context context, List<T> items, OnItemClickListener clickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType, layoutInflater);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listener is attached only if one is set at bind time. A listener set later reaches
        // rows only when they are bound again.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because the field may have been cleared after
                    // binding; the row then ignores the click.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }
        onBindHolder(holder, position);
    }

    /**
     * 创建条目
     */
    protected abstract VH inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    /**
     * 填充条目
     */
    protected abstract void onBindHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 追加到末尾
     */
    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * 从 position 起插入
     */
    public void insertItems(List<T> list, int position) {
        if (list != null) {
            // List.addAll(index, list) throws IndexOutOfBoundsException when position is negative
            // or greater than the current size; a position equal to the size appends.
            items.addAll(position, list);
        }
    }

    /**
     * 替换全部数据；保存的是副本，调用方之后改动自己的列表不影响适配器
     */
    public void replaceItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return clickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
