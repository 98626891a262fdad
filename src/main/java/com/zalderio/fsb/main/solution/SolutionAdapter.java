/*
 * Shows a grouped list of SolutionItem rows, using each item's own type code as its view type to
 * pick a header, an empty-group placeholder, a product card or an action card. An edit flag fixed
 * at construction decides how cards behave. In edit mode, taps flip the item's selected flag,
 * update selectedIds and recompute allSelected for the OnSelectChangedListener. Otherwise, taps go
 * to the SolutionActionListener and cards show an expandable block of parent log entries. Row
 * state lives on the items, and each tap changes it and then calls notifyDataSetChanged so every
 * row is rebound from it.
 */
package com.zalderio.fsb.main.solution;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.ComponentChildData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * context, layoutInflater and getItem used below come from the base adapter.
 */
public class SolutionAdapter extends BaseRecycleViewAdapter<SolutionItem, BaseRecycleHolder> {

    /**
     * View type codes, returned unchanged by getItemViewType. Any type not listed in
     * inflateViewHolder, TYPE_SOLUTION and TYPE_SOLUTION_ALT included, gets the product card layout.
     */
    public static final int TYPE_HEADER = 0x001;
    /**
     * TYPE_SOLUTION and TYPE_SOLUTION_ALT share the product card and bindSolution;
     * findGroupHeaderPosition ties SOLUTION to the product group and SOLUTION_ALT to the service
     * group.
     */
    public static final int TYPE_SOLUTION = 0x002;
    public static final int TYPE_SOLUTION_ALT = 0x003;
    public static final int TYPE_ACTION = 0x004;
    /**
     * The three empty types share one placeholder layout, and bindEmpty picks the image and tip by
     * type.
     */
    public static final int TYPE_EMPTY_PRODUCT = 0x005;
    public static final int TYPE_EMPTY_SERVICE = 0x006;
    public static final int TYPE_EMPTY_ACTION = 0x007;

    private SolutionActionListener clickListener;
    /**
     * Never changed after construction, so one adapter stays in either edit or view mode.
     */
    private boolean editMode;
    /**
     * Component ids of selected items, changed by edit-mode taps and rebuilt by toggleSelectAll;
     * in view mode each bound card also appends its own id once.
     */
    private List<String> selectedIds = new ArrayList<>();
    private HashMap<Integer, Integer> positionMap = new HashMap<>();

    public SolutionAdapter(Context context, List<SolutionItem> datas, boolean editMode,
                           BaseRecycleViewAdapter.OnItemClickListener clickListener) {
        super(context, datas, clickListener);
        // The same object is handed to the base adapter as an item-click listener and cast here,
        // so a listener that does not implement SolutionActionListener makes the constructor throw
        // ClassCastException.
        this.clickListener = (SolutionActionListener) clickListener;
        this.editMode = editMode;
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Inflating against parent without attaching gives each row RecyclerView layout params,
        // which extend MarginLayoutParams, so the itemView margin casts in onBindHolder work.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_list_solution_header, parent, false));
        } else if (viewType == TYPE_ACTION) {
            return new ActionHolder(inflater.inflate(R.layout.item_list_solution_action, parent, false));
        } else if (viewType == TYPE_EMPTY_PRODUCT || viewType == TYPE_EMPTY_SERVICE
            || viewType == TYPE_EMPTY_ACTION) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_list_solution_empty, parent, false));
        }
        return new SolutionViewHolder(inflater.inflate(R.layout.item_list_solution_product, parent, false));
    }

    @Override
    protected void onBindHolder(final BaseRecycleHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // Header data must be a SolutionHeaderData and card data a ComponentData, or the casts
            // here and in the bind methods throw.
            bindHeader((HeaderViewHolder) holder, (SolutionHeaderData) getItem(position).getData());
        } else if (getItemViewType(position) == TYPE_EMPTY_PRODUCT
            || getItemViewType(position) == TYPE_EMPTY_SERVICE
            || getItemViewType(position) == TYPE_EMPTY_ACTION) {
            bindEmpty((EmptyViewHolder) holder, getItem(position));
        } else if (getItemViewType(position) == TYPE_SOLUTION) {
            bindSolution((SolutionViewHolder) holder, getItem(position));
            // A card followed by another card of the same type gets a 20dp gap below, and one
            // followed by anything else gets none. For [HEADER, SOLUTION, SOLUTION, HEADER],
            // position 1 gets 20dp and position 2 gets 0. The last position matches neither
            // branch, so its margin stays as the reused holder had it.
            if (position < getItemCount() - 1) {
                if (getItemViewType(position + 1) == TYPE_SOLUTION) {
                    ((ViewGroup.MarginLayoutParams) ((SolutionViewHolder) holder).itemView.getLayoutParams()).bottomMargin = DensityUtil
                        .dp2px(context, 20.0F);
                } else {
                    ((ViewGroup.MarginLayoutParams) ((SolutionViewHolder) holder).itemView.getLayoutParams()).bottomMargin = DensityUtil
                        .dp2px(context, 0.0F);
                }
            }
        } else if (getItemViewType(position) == TYPE_SOLUTION_ALT) {
            bindSolution((SolutionViewHolder) holder, getItem(position));
            if (position < getItemCount() - 1) {
                // Same spacing rule, applied between consecutive SOLUTION_ALT cards.
                if (getItemViewType(position + 1) == TYPE_SOLUTION_ALT) {
                    ((ViewGroup.MarginLayoutParams) ((SolutionViewHolder) holder).itemView.getLayoutParams()).bottomMargin = DensityUtil
                        .dp2px(context, 20.0F);
                } else {
                    ((ViewGroup.MarginLayoutParams) ((SolutionViewHolder) holder).itemView.getLayoutParams()).bottomMargin = DensityUtil
                        .dp2px(context, 0.0F);
                }
            }
        } else if (getItemViewType(position) == TYPE_ACTION) {
            bindAction((ActionHolder) holder, getItem(position));
            if (position < getItemCount() - 1) {
                // Same spacing rule, applied between consecutive action cards.
                if (getItemViewType(position + 1) == TYPE_ACTION) {
                    ((ViewGroup.MarginLayoutParams) ((ActionHolder) holder).itemView.getLayoutParams()).bottomMargin = DensityUtil
                        .dp2px(context, 20.0F);
                } else {
                    ((ViewGroup.MarginLayoutParams) ((ActionHolder) holder).itemView.getLayoutParams()).bottomMargin = DensityUtil
                        .dp2px(context, 0.0F);
                }
            }
        }
    }

    /**
     * True when every component item is selected; flipped by toggleSelectAll and recomputed by
     * updateSelectAllState after each tap.
     */
    private boolean allSelected;

    /**
     * 选择改变监听
     */
    public interface OnSelectChangedListener {

        /**
         * Receives the new all-selected state after a select-all toggle or a single tap.
         */
        void onSelectChanged(boolean selected);
    }

    /**
     * Flips select-all and applies it to every item, headers and placeholders included, then
     * rebuilds selectedIds from scratch. Selecting adds the id of each ComponentData item, and
     * deselecting leaves the list empty. For a header plus two cards, selecting all yields two
     * ids. The listener then gets the new state.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;
        selectedIds.clear();
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setSelected(allSelected);
            if (allSelected && getItem(i).getData() instanceof ComponentData) {
                selectedIds.add(((ComponentData) getItem(i).getData()).getComponentId());
            }
        }
        this.notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelectChanged(allSelected);
        }
    }

    /**
     * Only ComponentData items count, and the first unselected one sets allSelected to false and
     * stops. If all are selected, or there are no component items, it becomes true. The listener
     * is told every time, even when the value did not change.
     */
    private void updateSelectAllState() {
        for (int i = 0; i < getItemCount(); i++) {
            if (!(getItem(i).getData() instanceof ComponentData)) {
                continue;
            }
            if (!getItem(i).isSelected()) {
                allSelected = false;
                if (selectListener != null) {
                    selectListener.onSelectChanged(false);
                }
                return;
            }
        }
        allSelected = true;
        if (selectListener != null) {
            selectListener.onSelectChanged(true);
        }
    }

    private OnSelectChangedListener selectListener;

    private void bindSolution(final SolutionViewHolder holder, final SolutionItem item) {
        final ComponentData data = (ComponentData) item.getData();
        ImageLoader.loadImage(context, holder.ivIcon, data.getMediumHomeIcon(), 0,
            ImageLoader.ImageSize.SMALL);
        holder.tvTitle.setText(data.getTitle());
        holder.tvSubtitle.setText(data.getSubtitle());

        if (item.getType() == TYPE_SOLUTION_ALT) {
            holder.tvBuy.setVisibility(View.VISIBLE);
        } else {
            holder.tvBuy.setVisibility(View.VISIBLE);
        }

        if (!editMode) {
            // This runs on every bind, so the id is added only if it is not already listed.
            if (!selectedIds.contains(data.getComponentId())) {
                selectedIds.add(data.getComponentId());
            }
            List<ComponentChildData> logList = data.getParentLogList();
            // The source block is shown only when the log list has at least one entry, because
            // bindFromFirst reads entry 0.
            if (logList != null && logList.size() > 0) {
                bindFromFirst(holder, item, holder.getLayoutPosition());
                bindFromBottom(holder, item);
            } else {
                // gone
                holder.llFrom.setVisibility(View.GONE);
            }
            // 调整间距
            ((ViewGroup.MarginLayoutParams) holder.rlContent.getLayoutParams()).leftMargin = DensityUtil
                .getDimensionPixelSize(context, R.dimen.horizontal_margin);

            // 隐藏勾选框
            holder.ivSelect.setVisibility(View.GONE);
            // Clears the row-level tap listener; in view mode, taps are handled by the content
            // area and the buy button.
            holder.itemView.setOnClickListener(null);
            // 绑定点击事件
            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onComponentClick(data, item.getType());
                }
            });
            // The buy button shows only when the component has a jump URL, which overrides the
            // visibility set earlier in this method.
            if (TextUtils.isEmpty(data.getJumpUrl())) {
                holder.tvBuy.setVisibility(View.GONE);
            } else {
                holder.tvBuy.setVisibility(View.VISIBLE);
            }
            holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onBuyClick(data);
                }
            });
        } else {
            // 隐藏购买按钮和来源
            holder.llFrom.setVisibility(View.GONE);
            holder.tvBuy.setVisibility(View.GONE);
            // 显示勾选
            holder.ivSelect.setVisibility(View.VISIBLE);

            // 勾选状态
            holder.ivSelect.setImageResource(item.isSelected() ? R.drawable.ic_22_multiple_choice_selected
                : R.drawable.ic_22_multiple_choice_normal);

            // 点击直接勾选
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first, because both the id update and
                    // updateSelectAllState read it; notifyDataSetChanged then redraws the checkbox
                    // from the new flag.
                    item.setSelected(!item.isSelected());
                    // 更新selectIds
                    if (item.isSelected()) {
                        selectedIds.add(data.getComponentId());
                    } else {
                        selectedIds.remove(data.getComponentId());
                    }
                    updateSelectAllState();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Views shared by product and action cards: icon, title, content area, checkbox, and the
     * source block with its first row and expandable rows.
     */
    static class BaseViewHolder extends BaseRecycleHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rl_content)
        View rlContent;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_from)
        LinearLayout llFrom;

        @BindView(R.id.ll_from_first)
        LinearLayout llFromFirst;
        @BindView(R.id.ll_from_bottom)
        LinearLayout llFromFirstBottom;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SolutionViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_buy)
        TextView tvBuy;

        SolutionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Action card: adds a product strip holding a nested RecyclerView.
     */
    static class ActionHolder extends BaseViewHolder {

        @BindView(R.id.ll_products)
        LinearLayout llProducts;
        @BindView(R.id.rv_product)
        RecyclerView rvProducts;

        ActionHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds an action card, whose icon is a fixed drawable and which has no buy button. Edit mode
     * uses the same checkbox and tap handling as bindSolution. View mode records the id, fills the
     * source block and shows the action's goods in a nested horizontal list.
     */
    private void bindAction(final ActionHolder holder, final SolutionItem item) {
        final ComponentData data = (ComponentData) item.getData();
        holder.ivIcon.setImageResource(R.drawable.ic_64_action_bg);
        holder.tvTitle.setText(data.getTitle());

        if (editMode) {
            // 显示勾选
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivSelect.setImageResource(item.isSelected() ? R.drawable.ic_22_multiple_choice_selected
                : R.drawable.ic_22_multiple_choice_normal);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setSelected(!item.isSelected());
                    // 更新selectIds
                    if (item.isSelected()) {
                        selectedIds.add(data.getComponentId());
                    } else {
                        selectedIds.remove(data.getComponentId());
                    }
                    updateSelectAllState();
                    notifyDataSetChanged();
                }
            });
        } else {
            // Every view-mode rebind reaches this point, so the id is added only once.
            if (!selectedIds.contains(data.getComponentId())) {
                selectedIds.add(data.getComponentId());
            }

            List<ComponentChildData> logList = data.getParentLogList();
            if (logList != null && logList.size() > 0) {
                bindFromFirst(holder, item, holder.getLayoutPosition());
                bindFromBottom(holder, item);
            } else {
                // gone
                holder.llFrom.setVisibility(View.GONE);
            }

            // 调整间距
            ((ViewGroup.MarginLayoutParams) holder.rlContent.getLayoutParams()).leftMargin = DensityUtil
                .getDimensionPixelSize(context, R.dimen.horizontal_margin);

            // 隐藏勾选框
            holder.ivSelect.setVisibility(View.GONE);

            // 绑定点击事件
            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onComponentClick(data, item.getType());
                }
            });

            // The strip shows only for a non-null, non-empty goods list, and a new child adapter
            // and layout manager are built on each bind, replacing the ones from the holder's last
            // use.
            if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
                holder.llProducts.setVisibility(View.VISIBLE);
                ActionProductAdapter adapter = new ActionProductAdapter(context, data.getGoodsList(),
                    new BaseRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            // pos indexes the same goods list the child adapter was built from.
                            clickListener.onChildClick(data.getGoodsList().get(pos));
                        }
                    });
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rvProducts.setLayoutManager(manager);
                holder.rvProducts.setAdapter(adapter);
                // Nested scrolling is turned off, so the inner horizontal list does not take part
                // in nested scrolling with the outer list.
                holder.rvProducts.setNestedScrollingEnabled(false);
            } else {
                holder.llProducts.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Unlike the card holders, this is an inner class rather than a static one; its fields are
     * filled by its binding class.
     */
    class EmptyViewHolder extends BaseRecycleHolder {

        @BindView(R.id.tv_empty_tip)
        TextView tvEmptyTip;
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.rl_content)
        View rlContent;
        @BindView(R.id.iv_empty)
        ImageView ivEmpty;

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each empty type gets its own image and a tip saying that no services, products or actions
     * have been added yet.
     */
    private void bindEmpty(EmptyViewHolder holder, final SolutionItem item) {
        if (item.getType() == TYPE_EMPTY_SERVICE) {
            holder.ivEmpty.setImageResource(R.drawable.bg_service);
            holder.tvEmptyTip.setText("您还没有添加任何服务");
        } else if (item.getType() == TYPE_EMPTY_PRODUCT) {
            holder.ivEmpty.setImageResource(R.drawable.bg_product);
            holder.tvEmptyTip.setText("您还没有添加任何商品");
        } else if (item.getType() == TYPE_EMPTY_ACTION) {
            holder.ivEmpty.setImageResource(R.drawable.bg_action);
            holder.tvEmptyTip.setText("您还没有添加任何行动");
        }
        holder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The look link reports which empty group was tapped by passing its type code.
                clickListener.onLookClick(item.getType());
            }
        });
    }

    class HeaderViewHolder extends BaseRecycleHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void bindHeader(HeaderViewHolder holder, SolutionHeaderData item) {
        holder.tvHeader.setText(item.getName());
        // Clears any tap listener, so tapping a header row does nothing.
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Shows the source block with the item's first log entry and callers pass only a non-empty log
     * list. The row view is inflated into llFromFirst once and reused on later binds of the same
     * holder.
     */
    private void bindFromFirst(final BaseViewHolder holder, final SolutionItem item, final int pos) {

        holder.llFrom.setVisibility(View.VISIBLE);
        if (holder.llFromFirst.getChildCount() == 0) {
            // 包含这一条
            View rl_first = layoutInflater.inflate(R.layout.item_list_solution_from, null);
            holder.llFromFirst.addView(rl_first);
        }

        ComponentData data = (ComponentData) item.getData();
        List<ComponentChildData> logList = data.getParentLogList();

        // 设置显示内容
        View rl_first = holder.llFromFirst.getChildAt(0);
        // bindFromItem hides this row's arrow, so the arrow decision below has to come after it.
        bindFromItem(rl_first, logList.get(0), true);

        ImageView iv_arrow_down = (ImageView) rl_first.findViewById(R.id.iv_arrow_down);

        // The arrow appears only when there are entries beyond the first, pointing up while
        // expanded and down while collapsed.
        if (logList.size() > 1) {
            iv_arrow_down.setVisibility(View.VISIBLE);
            if (item.isExpanded())
                iv_arrow_down.setImageResource(R.drawable.ic_22_up_normal);
            else
                iv_arrow_down.setImageResource(R.drawable.ic_22_down_normal);
            iv_arrow_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bottom block is switched at once, and notifyDataSetChanged then rebinds
                    // the row so bindFromBottom fills in the extra entries and the arrow icon
                    // flips.
                    item.setExpanded(!item.isExpanded());
                    if (item.isExpanded()) {
                        holder.llFromFirstBottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.llFromFirstBottom.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            iv_arrow_down.setVisibility(View.GONE);
        }
    }

    /**
     * While the item is expanded, lists log entries 1 to n-1 in llFromFirstBottom, reusing
     * existing row views and inflating only the missing ones; surplus rows are hidden, not
     * removed.
     */
    private void bindFromBottom(final BaseViewHolder holder, final SolutionItem item) {
        if (item.isExpanded()) {
            // 查看更多
            ComponentData data = (ComponentData) item.getData();
            List<ComponentChildData> logList = data.getParentLogList();
            holder.llFromFirstBottom.setVisibility(View.VISIBLE);
            int childCount = holder.llFromFirstBottom.getChildCount();
            int size = logList.size() - 1;
            // Loops over whichever is larger, the existing rows or the entries needed. With 3 rows
            // and a 2-entry log (size 1), row 0 shows entry 1 and rows 1 and 2 are hidden. With 1
            // row and a 4-entry log (size 3), row 0 is reused and two rows are inflated for
            // entries 2 and 3.
            int max = childCount > size ? childCount : size;
            for (int i = 0; i < max; i++) {
                if (childCount >= size) {
                    // 可以复用，避免重复创建布局
                    if (i >= size) {
                        holder.llFromFirstBottom.getChildAt(i).setVisibility(View.GONE);
                    } else {
                        View rl_bottom = holder.llFromFirstBottom.getChildAt(i);
                        rl_bottom.setVisibility(View.VISIBLE);
                        bindFromItem(rl_bottom, logList.get(i + 1), false);
                    }
                } else {
                    // Rows are appended in order, so index i exists once addView has run.
                    if (i >= childCount) {
                        // 创建新的View
                        View rl_bottom = layoutInflater.inflate(R.layout.item_list_solution_from, null);
                        holder.llFromFirstBottom.addView(rl_bottom);
                    }
                    View rl_bottom = holder.llFromFirstBottom.getChildAt(i);
                    rl_bottom.setVisibility(View.VISIBLE);
                    bindFromItem(rl_bottom, logList.get(i + 1), false);
                }
            }
        } else {
            holder.llFromFirstBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one source row with an entry's title. The arrow is made INVISIBLE, so it keeps its
     * space, and bindFromFirst shows it again on the first row when needed. The tip shows only on
     * the first row, and tapping any row reports its entry to the listener.
     */
    private void bindFromItem(View rl_first, final ComponentChildData data, boolean first) {
        TextView tv_from = (TextView) rl_first.findViewById(R.id.tv_from);
        tv_from.setText(data.getTitle());

        TextView tv_from_tip = (TextView) rl_first.findViewById(R.id.tv_from_tip);
        ImageView iv_arrow_down = (ImageView) rl_first.findViewById(R.id.iv_arrow_down);
        iv_arrow_down.setVisibility(View.INVISIBLE);
        if (!first) {
            tv_from_tip.setVisibility(View.INVISIBLE);
        } else {
            tv_from_tip.setVisibility(View.VISIBLE);
        }
        rl_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onChildClick(data);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type code, which both inflateViewHolder and onBindHolder switch
        // on.
        return getItem(position).getType();
    }

    public List<String> getSelectedIds() {
        // Returns the adapter's own list rather than a copy, so the caller's changes affect it and
        // later adapter changes show up in it.
        return selectedIds;
    }

    /**
     * Finds a group's header by checking the row right after each header. TYPE_SOLUTION matches an
     * empty-product or product row, TYPE_EMPTY_SERVICE an empty-service or SOLUTION_ALT row, and
     * TYPE_ACTION an empty-action or action row. The last match wins, and no match or any other
     * type gives 0. For [HEADER, SOLUTION, HEADER, SOLUTION_ALT], TYPE_EMPTY_SERVICE returns 2.
     */
    public int findGroupHeaderPosition(int type) {
        int pos = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == TYPE_HEADER) {
                // A header in the last position has no following row and is skipped.
                if (i + 1 < getItemCount()) {
                    int type_next = getItemViewType(i + 1);
                    if (type == TYPE_SOLUTION) {
                        if (type_next == TYPE_EMPTY_PRODUCT || type_next == TYPE_SOLUTION) {
                            pos = i;
                        }
                    } else if (type == TYPE_EMPTY_SERVICE) {
                        if (type_next == TYPE_EMPTY_SERVICE || type_next == TYPE_SOLUTION_ALT) {
                            pos = i;
                        }
                    } else if (type == TYPE_ACTION) {
                        if (type_next == TYPE_EMPTY_ACTION || type_next == TYPE_ACTION) {
                            pos = i;
                        }
                    }
                }
            }
        }
        return pos;
    }

    /**
     * 选择改变监听
     */
    public void setSelectListener(OnSelectChangedListener listener) {
        this.selectListener = listener;
    }
}
