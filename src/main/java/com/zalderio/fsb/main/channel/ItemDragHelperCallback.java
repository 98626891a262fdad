/*
 * Configures the touch helper used for channel reordering. It allows drags in four directions on
 * grids and up or down otherwise, no swipes, and no automatic long-press start, so drags begin
 * only through explicit startDrag calls. A move is accepted only between items of the same view
 * type, and onto a mine item only when that channel is not required. Accepted moves go to the
 * adapter's ItemMoveListener, and drag start and end reach holders that implement
 * DragStateListener.
 */
package com.zalderio.fsb.main.channel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zalderio.basebusiness.entity.NewsColumnModel;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    int gridDragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    int listDragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = gridDragFlags;
        } else {
            dragFlags = listDragFlags;
        }
        // The swipe flags are zero, matching isItemViewSwipeEnabled.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {

        // Both values are view types, not positions.
        int fromPosition = source.getItemViewType();
        int toPosition = target.getItemViewType();

        boolean canMove = true;
        // 首先判断是否是同种类型的Item
        if (fromPosition != toPosition) {
            canMove = false;
        } else if (toPosition == ChannelAdapter.TYPE_MINE_ITEM) {
            // 如果是同种Item并且是频道Tab,则判断是否是不可移动频道
            Object object = ((ChannelAdapter) recyclerView.getAdapter()).getItem(target.getAdapterPosition());
            if (object != null) {
                NewsColumnModel channel = (NewsColumnModel) object;
                canMove = !channel.isRequired();
            }
        }

        return canMove;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Hands the current adapter positions to the adapter, which reorders its mine list and
        // reports the move.
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ((ItemMoveListener) recyclerView.getAdapter()).onItemMoved(viewHolder.getAdapterPosition(),
                    target.getAdapterPosition());
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only from the adapter's own long-press and touch handlers.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states mark a holder as selected; the reset comes in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragStateListener) {
                ((DragStateListener) viewHolder).onDragSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when a drag ends, restoring the holder's normal look before the default cleanup.
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragCleared();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
