/*
 * Adapts a list of days, each holding its own list of readings, to a RecyclerView. Each day is one
 * RecyclerView item, and its readings are rows added by hand into that item's LinearLayout. Row
 * views and their holders move between day items through a shared pool when a bind needs fewer or
 * more rows. A long press on a row goes to the DeleteListener, which after confirmation calls
 * removeItem to drop the reading, and the day too if it becomes empty.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesStatData;
import com.zalderio.fsb.R;

import java.util.LinkedList;
import java.util.List;

public class TendDateItemAdapter extends BaseRecycleViewAdapter {
    private DeleteListener listener;
    /**
     * Pool of rows taken out of one day item and reused by the next bind that needs more rows;
     * shared by all day items.
     */
    private LinkedList<TendItemViewHolder> recycledHolders;
    /**
     * The caller's list of days (the base adapter keeps a copy); a removed day leaves both.
     */
    private List<HealthScalesStatData> days;

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createDateViewHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindDateViewHolder((TendDateViewHolder) holder, position);
    }

    public TendDateItemAdapter(Context context, List<HealthScalesStatData> dataList, DeleteListener listener) {
        super(context, dataList);
        this.days = dataList;
        this.listener = listener;
        recycledHolders = new LinkedList<>();
    }

    protected TendDateViewHolder createDateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new TendDateViewHolder(inflater.inflate(R.layout.item_list_tend_date_detail, parent, false));
    }

    protected void bindDateViewHolder(TendDateViewHolder holder, int position) {
        HealthScalesStatData statData = (HealthScalesStatData) getItem(position);
        holder.tvDate.setText(DateFormat.format("MM月dd日", statData.getDataTime()));
        List<HealthScalesData> dataList = statData.getDataList();
        // Child 0 of llRoot is never a reading row, so rows sit at children 1 to count-1 and
        // current is the row count. For example, 3 rows bound to 1 reading removes children 3 and
        // 2; 0 rows bound to 2 readings adds two rows.
        int current = holder.llRoot.getChildCount() - 1;
        int size = dataList.size();
        TendItemViewHolder vh;
        if (current >= size) {
            for (int i = current; i >= size + 1; i--) {
                vh = (TendItemViewHolder) holder.llRoot.getChildAt(i).getTag();
                recycledHolders.add(vh);
                holder.llRoot.removeViewAt(i);
            }
        } else {
            for (int i = current; i < size; i++) {
                vh = recycledHolders.poll();
                if (vh != null) {
                    holder.llRoot.addView(vh.itemView);
                } else {
                    vh = new TendItemViewHolder();
                    vh.inflate(holder.llRoot);
                    // The tag lets a later bind get the holder back from the view alone.
                    vh.itemView.setTag(vh);
                    holder.llRoot.addView(vh.itemView);
                }
            }
        }
        HealthScalesData scalesData;
        for (int i = 0; i < size; i++) {
            // Offset by one to skip child 0. Each row also gets the day's adapter position so
            // removeItem can find its day.
            vh = (TendItemViewHolder) holder.llRoot.getChildAt(i + 1).getTag();
            scalesData = dataList.get(i);
            vh.tvTime.setText(DateFormat.format("HH:mm", scalesData.getCreateTime()));
            vh.tvWeight.setText(String.valueOf(scalesData.getWeight()));
            vh.tvFat.setText(String.valueOf(scalesData.getBfp()));
            vh.data = scalesData;
            vh.position = position;
            vh.listener = listener;
        }
    }

    static class TendDateViewHolder extends BaseRecycleHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        public TendDateViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Non-static so it can use the adapter's inflater, getItem, days and notify methods.
     */
    public class TendItemViewHolder implements View.OnLongClickListener {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_weight)
        TextView tvWeight;
        @BindView(R.id.tv_fat)
        TextView tvFat;
        HealthScalesData data;
        View itemView;
        int position;
        DeleteListener listener;
        /**
         * The llRoot this row was inflated into; set only in inflate.
         */
        LinearLayout container;

        public void inflate(LinearLayout llRoot) {
            container = llRoot;
            itemView = layoutInflater.inflate(R.layout.layout_tend_date_detail, llRoot, false);
            itemView.setOnLongClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null)
                listener.onDeleteRequested(this);
            // Returning true consumes the long press.
            return true;
        }

        /**
         * Finds this row's reading in its day by reference, then removes it and the row view. It
         * then either drops the now-empty day and refreshes the whole list, or rebinds just that
         * day. Only the first match is handled; if the reading is not in the day, nothing changes.
         */
        public void removeItem() {
            HealthScalesStatData statData = (HealthScalesStatData) getItem(position);
            List<HealthScalesData>dataList = statData.getDataList();
            for (int i = 0; i < dataList.size(); i++) {
                if (data == dataList.get(i)) {
                    dataList.remove(i);
                    container.removeView(itemView);
                    if (dataList.size() <= 0) {
                        days.remove(position);
                        // Reloads the base adapter's items from days and rebinds everything, since
                        // positions after the removed day shift down by one.
                        TendDateItemAdapter.this.replaceItems(days);
                        TendDateItemAdapter.this.notifyDataSetChanged();
                    }else {
                        // Rebinding the day lets bindDateViewHolder bring its row count and texts
                        // in line with the shortened list.
                        TendDateItemAdapter.this.notifyItemChanged(position);
                    }
                    return;
                }
            }
        }
    }

    public interface DeleteListener {
        void onDeleteRequested(TendItemViewHolder itemHolder);
    }
}
