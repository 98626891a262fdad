/*
 * Wraps a RecyclerView adapter, placing header views before its rows and footer views after them.
 * Each wrapper position is mapped to the inner adapter by subtracting the header count. Header and
 * footer rows share two reserved view types whose holders are empty FrameLayouts; the real view is
 * moved into the container at bind time. Grid and staggered layouts give these rows a full line.
 */
package com.common.basecomponent.fragment.refresh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView.Adapter 加上头部和底部 View 的包装 adapter。
 * 位置依次为：头部、被包装 adapter 的条目、底部；被包装 adapter 的 notify* 会按头部数量平移后转发。
 * 网格布局中头部和底部占满一行。
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view types. The wrapped adapter's own types must differ from these two, or its rows
     * would get header or footer holders.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * The wrapped adapter, whose positions equal wrapper positions minus the header count.
     */
    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Translates the wrapped adapter's change events into wrapper positions so RecyclerView
        // updates the right rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change at inner position 0 becomes position 2.
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadSize(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not translated; a full refresh covers them but loses move animations.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void addHeader(View view) {
        headers.add(view);
        // Each new header goes after the existing ones, so a third header lands at position 2.
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeader(View view) {
        int index = headers.indexOf(view);
        if (index >= 0) {
            headers.remove(index);
            // Because headers come first, the list index is also the wrapper position.
            notifyItemRemoved(index);
        }
    }

    public void removeHeaders() {
        int count = headers.size();
        headers.clear();
        // The count is taken before clearing; with no headers this notifies an empty range.
        notifyItemRangeRemoved(0, count);
    }

    public void addFooter(View view) {
        footers.add(view);
        // After the add, getItemCount() minus one is the new footer's position: 2 headers, 10
        // items and 1 footer put it at 12.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooter(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            // With 2 headers, 10 items and footer index 0, the removed position is 12.
            notifyItemRemoved(getHeadSize() + adapter.getItemCount() + index);
        }
    }

    public int getHeadSize() {
        return headers.size();
    }

    public int getFootSize() {
        return footers.size();
    }

    private boolean isHeader(int position) {
        // With 2 headers, positions 0 and 1 are headers.
        return position < headers.size();
    }

    private boolean isFooter(int position) {
        // Every position after the headers and wrapped items is a footer, which relies on the
        // wrapped count being current.
        return position >= headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // Wrapped rows keep the inner adapter's own view types.
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer rows have no stable id.
            return RecyclerView.NO_ID;
        }
        return adapter.getItemId(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All headers share one type and all footers another, so holders are recycled among them
        // and the actual view is attached at bind time.
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // 头部和底部 View 在绑定时放进这个容器
            FrameLayout container = new FrameLayout(parent.getContext());
            // Full width, with height taken from the content.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HFViewHolder(container);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HFViewHolder) {
            // With 1 header, 5 items and 1 footer, position 6 maps to footers.get(6 - 1 - 5),
            // which is footers.get(0).
            View view = isHeader(position) ? headers.get(position)
                    : footers.get(position - headers.size() - adapter.getItemCount());
            FrameLayout container = (FrameLayout) holder.itemView;
            // Rebinding a view into its own container is skipped. Otherwise the container is
            // emptied and the view is detached from any earlier holder, since a View can have only
            // one parent.
            if (view.getParent() != container) {
                container.removeAllViews();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
            return;
        }
        adapter.onBindViewHolder(holder, position - headers.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof HFViewHolder) {
            // Payloads do not matter for header and footer containers, so they are always bound in
            // full.
            onBindViewHolder(holder, position);
            return;
        }
        adapter.onBindViewHolder(holder, position - headers.size(), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The grid layout manager must be set before the adapter is attached, because the span
        // lookup is swapped only here.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        // Header and footer rows span the whole row, for example 3 in a 3-column
                        // grid.
                        return gridManager.getSpanCount();
                    }
                    // The original lookup receives inner positions, not wrapper positions.
                    return lookup.getSpanSize(position - headers.size());
                }
            });
        }
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof HFViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so the full-span flag is set on each attach
            // instead.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        // Only inner holders are forwarded, so the wrapped adapter never receives an HFViewHolder.
        adapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HFViewHolder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HFViewHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    /**
     * Holds the FrameLayout container that header and footer views are moved into.
     */
    static class HFViewHolder extends RecyclerView.ViewHolder {
        HFViewHolder(View itemView) {
            super(itemView);
        }
    }
}
