/*
 * Shows one cell per template, with position p mapping directly to template p and no extra leading
 * cell. As in TemplateAdapter, one selected position drives the selected or normal frame, and a
 * tap reports to the listener, moves the selection and redraws the list. Callers can set the
 * selection from outside; when it is -1, the next bind of position 0 selects the first cell again
 * and notifies the listener.
 */
package com.zalderio.fsb.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.FZFTemplateData;
import com.zalderio.fsb.R;

import java.util.List;

public class TemplateBgTitleAdapter extends BaseRecycleViewAdapter {

    /**
     * Valid values are template positions; -1 is also handled, because bindHolder turns it back
     * into 0 when the first cell is bound.
     */
    private int selectedIndex = 0;
    private List<FZFTemplateData> templates;
    private Context context3;
    private String originalImageUrl;
    SimpleItemListener listener;

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindHolder((TemplateHolder) holder, position);
    }

    public TemplateBgTitleAdapter(Context context, String originalImageUrl, List<FZFTemplateData> items, SimpleItemListener listener) {
        super(context, items, listener);
        this.templates = items;
        this.context3 = context;
        this.originalImageUrl = originalImageUrl;
        this.listener = listener;
    }

    protected TemplateHolder createHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // attachToRoot is false, so the RecyclerView keeps control of attaching the inflated item
        // view.
        return new TemplateHolder(LayoutInflater.from(context3).inflate(R.layout.item_template, parent, false));
    }

    protected void bindHolder(TemplateHolder holder, final int position) {
        // The margins are reset on each bind so that recycled holders do not keep the edge margins
        // from their old position.
        if (position == 0) {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        } else {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.dp_12);
        }
        if (position == getItemCount() - 1) {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).rightMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        } else {
            ((ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams()).rightMargin = 0;
        }
        // The selection is restored only when cell 0 is bound; cells bound earlier while the value
        // was still -1 keep the normal frame until the next redraw. The listener gets false
        // because the cell was not selected before this.
        if (selectedIndex == -1 && position == 0) {
            selectedIndex = 0;
            if (listener != null) {
                listener.onItemSelectedChanged(holder.itemView, position, false);
            }
        }

        if (selectedIndex == position) {
            holder.ivSelect.setImageResource(R.drawable.fzf_fujikuang_selected);
        } else {
            holder.ivSelect.setImageResource(R.drawable.fzf_fujikuang_normal);
        }
        // No offset here, unlike TemplateAdapter: position 2 reads template 2.
        FZFTemplateData data = (FZFTemplateData) getItem(position);
        ImageLoader.loadImage(context, holder.ivTemplate, data.getResId2(), R.drawable.bg_loading, 4);
        holder.tvName.setText(data.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The flag is computed before the selection moves, so it is true only when the
                    // tapped cell was already selected.
                    listener.onItemSelectedChanged(v, position, position == selectedIndex);
                }
                if (position != selectedIndex) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Does not redraw the list; the new value shows on the next bind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged because this adapter has no leading extra cell.
        return super.getItemCount();
    }

    static class TemplateHolder extends BaseRecycleHolder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.iv_template)
        ImageView ivTemplate;
        @BindView(R.id.tv_name)
        TextView tvName;

        public TemplateHolder(View itemView) {
            super(itemView);
        }
    }
}
