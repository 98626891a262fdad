/*
 * Backs a grid for arranging channels in four sections: a header with an edit toggle, the mine
 * items, a second header, and the other items. All of them come from two lists that the adapter
 * changes in place. Tapping an other item, or a delete icon on a mine item, moves the model
 * between the lists, sets its enable status and reports the move, while a bitmap copy of the
 * tapped cell slides toward its landing slot. A shared edit-mode flag decides whether taps open a
 * channel or edit, and whether delete icons show. Drag reordering of mine items comes back from
 * the touch helper through onItemMoved.
 */
package com.zalderio.fsb.main.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemMoveListener {

    /**
     * Positions are laid out as follows: 0 is the mine header, 1 to mineList.size() are mine
     * items, mineList.size()+1 is the other header, and everything after it is an other item. With
     * 5 mine channels, the other header sits at 6 and the first other item at 7.
     */
    public static final int TYPE_MINE_HEADER = 0;
    public static final int TYPE_MINE_ITEM = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER_ITEM = 3;
    private static final int DEFAULT_MINE_TYPE = 1;
    private static final int DEFAULT_OTHER_TYPE = 2;
    /**
     * Sets the length of the slide animation, and also the delay before a deferred move notice in
     * notifyMovedToMineDelayed, so the notice lands when the slide ends.
     */
    private static final long ANIMATION_DURATION = 360L;
    /**
     * Minimum time in milliseconds between touch-down and a move event before a drag starts in
     * edit mode.
     */
    private static final long LONG_PRESS_DELAY = 100L;

    private static final int HEADER_POSITION = 0;
    /**
     * Both lists are held by reference, not copied. Every add, remove and reorder here changes the
     * caller's lists, which the activity reads back.
     */
    private List<NewsColumnModel> mineList;
    private List<NewsColumnModel> otherList;
    private LayoutInflater inflater;
    private Context context;
    private ItemTouchHelper dragHelper;
    /**
     * Shared by all holders. When true, taps on mine items stop opening a channel, delete icons
     * appear on mine items that are not required, and moving a finger starts a drag.
     */
    private boolean editMode;
    private int dragPosition = HEADER_POSITION;
    private ChannelActionListener actionListener;
    /**
     * Created on the thread that builds the adapter, and used only to defer a move notice.
     */
    private Handler handler = new Handler();
    /**
     * Touch-down time shared by every mine item, and reset to zero on up or cancel.
     */
    private long lastTouchTime;

    public ChannelAdapter(Context context, ItemTouchHelper dragHelper,
                          List<NewsColumnModel> mineList, List<NewsColumnModel> otherList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dragHelper = dragHelper;
        this.mineList = mineList;
        this.otherList = otherList;
    }

    @Override
    public int getItemViewType(int position) {
        // The header checks come first, so position mineList.size()+1 is never taken for an item;
        // anything past it falls through to TYPE_OTHER_ITEM.
        if (position == 0) {
            return TYPE_MINE_HEADER;
        } else if (position == mineList.size() + 1) {
            return TYPE_OTHER_HEADER;
        } else if (position > 0 && position < mineList.size() + 1) {
            return TYPE_MINE_ITEM;
        } else {
            return TYPE_OTHER_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MINE_HEADER:
                holder = new EditHeaderHolder(inflater.inflate(R.layout.item_list_channel_mine_header, parent, false));
                break;
            case TYPE_MINE_ITEM:
                holder = new MineItemHolder(inflater.inflate(R.layout.item_list_channel_mine, parent, false));
                break;
            case TYPE_OTHER_HEADER:
                // The other header has nothing to bind, so a bare anonymous holder is enough.
                holder = new RecyclerView.ViewHolder(inflater.inflate(
                        R.layout.item_list_channel_other_header, parent, false)) {
                };
                break;
            case TYPE_OTHER_ITEM:
                holder = new OtherItemHolder(inflater.inflate(R.layout.item_list_channel_other, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder type binds against its own list offset, and the other header gets no
        // binding.
        if (holder instanceof MineItemHolder) {
            bindMineItem((MineItemHolder) holder, position);
        } else if (holder instanceof OtherItemHolder) {
            bindOtherItem((OtherItemHolder) holder, position);
        } else if (holder instanceof EditHeaderHolder) {
            bindEditHeader((EditHeaderHolder) holder);
        }
    }

    private void bindMineItem(final MineItemHolder holder, final int position) {
        // Mine items start at position 1, behind the header, so one is subtracted to get the list
        // index.
        final NewsColumnModel model = mineList.get(position - 1);
        holder.titleText.setText(mineList.get(position - 1).getTitle());
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live adapter position rather than the bound one, because moves and
                // drags shift items without rebinding. The listener receives a mine list index.
                int pos = holder.getAdapterPosition();
                if (!editMode) {
                    actionListener.onChannelClick(v, pos - 1);
                    StatisticsHelper.trackEvent(context,
                            "{\"event_id\":601008,\"event_name\":\"\u70b9\u51fb\u6211\u7684\u9891\u9053\u4e2d\u7684\u9891\u9053\",\"action_type\":\"\u70b9\u51fb\"}",
                            StatisticsHelper.buildContentParams(model.getTitle()));
                }
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (editMode) {
                    StatisticsHelper.trackEvent(context,
                            "{\"event_id\":601004,\"event_name\":\"\u70b9\u51fb\u53c9\u5220\u9664\u9891\u9053\",\"action_type\":\"\u70b9\u51fb\"}",
                            StatisticsHelper.buildContentParams(model.getTitle()));
                    // remove
                    RecyclerView recyclerView = ((RecyclerView) holder.itemView.getParent());
                    // The removed channel is inserted at the front of the other list, so the view
                    // now at mineList.size()+2, the first other item, marks where it will land.
                    final View cacheView = recyclerView.getLayoutManager()
                            .findViewByPosition(mineList.size() + 2);
                    final View curView = recyclerView.getLayoutManager().findViewByPosition(pos);
                    // The slide runs only when that landing view is an attached child; otherwise
                    // indexOfChild gives -1 and the lists change without animation.
                    if (recyclerView.indexOfChild(cacheView) >= 0) {
                        int x;
                        int y;
                        int gridSpanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                        // If removing one item leaves the mine count a multiple of the span, the
                        // last mine row empties and everything below moves up. In that case the
                        // left and top of the other header at mineList.size()+1 are used as the
                        // target. With span 4 and 5 mine items, (5-1)%4 is 0.
                        if ((mineList.size() - 1) % gridSpanCount == 0) {
                            View view = recyclerView.getLayoutManager().findViewByPosition(mineList.size() + 2 - 1);
                            x = view.getLeft();
                            y = view.getTop();
                        } else {
                            x = cacheView.getLeft();
                            y = cacheView.getTop();
                        }
                        // The lists change before the slide starts. curView was looked up before
                        // the move, so the snapshot still shows the tapped cell.
                        moveMineToOther(holder);
                        flyToPosition(recyclerView, curView, x, y);
                    } else {
                        moveMineToOther(holder);
                    }
                } else {
                    actionListener.onChannelClick(v, pos - 1);
                }
            }
        });

        // A long press outside edit mode switches edit mode on. When the header is the first
        // attached child, its labels are set directly here, because entering edit mode does not
        // rebind it.
        holder.titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!editMode) {
                    RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                    enterEditMode(recyclerView);
                    View child = recyclerView.getChildAt(0);
                    View headerView = recyclerView.getLayoutManager().findViewByPosition(0);
                    if (child == headerView) {
                        ((TextView) child.findViewById(R.id.tv_btn_edit)).setText(R.string.finish);
                        ((TextView) child.findViewById(R.id.tv_tip)).setText("拖拽可以排序");
                    }
                }
                // Required channels stay fixed: they never start a drag and never show a delete
                // icon.
                if (!model.isRequired()) {
                    dragHelper.startDrag(holder);
                }
                return true;
            }
        });

        // In edit mode, a drag starts once a finger moves more than LONG_PRESS_DELAY ms after
        // touching down, so no second long press is needed. Returning false lets the click and
        // long-click handlers still run.
        holder.titleText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editMode) {
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (System.currentTimeMillis() - lastTouchTime > LONG_PRESS_DELAY) {
                                if (!model.isRequired()) {
                                    dragHelper.startDrag(holder);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            lastTouchTime = 0;
                            break;
                    }
                }
                return false;
            }
        });

        // INVISIBLE rather than GONE keeps the icon's layout space whether or not it shows.
        if (editMode && !model.isRequired()) {
            holder.editIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void bindEditHeader(final EditHeaderHolder holder) {
        // Tapping the header toggles edit mode for every attached mine cell and then refreshes
        // this header's own labels.
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    StatisticsHelper.trackEvent(context,
                            "{\"event_id\":601003,\"event_name\":\"\u70b9\u51fb\u7f16\u8f91\",\"action_type\":\"\u70b9\u51fb\"}");
                    enterEditMode(((RecyclerView) holder.itemView.getParent()));
                    updateEditHeader(holder);
                } else {
                    StatisticsHelper.trackEvent(context,
                            "{\"event_id\":601007,\"event_name\":\"\u70b9\u51fb\u5b8c\u6210\",\"action_type\":\"\u70b9\u51fb\"}");
                    exitEditMode(((RecyclerView) holder.itemView.getParent()));
                    updateEditHeader(holder);
                }
            }
        });
        // The labels are also set on each bind, so a recycled header matches the current mode.
        updateEditHeader(holder);
    }

    private void updateEditHeader(EditHeaderHolder holder) {
        if (editMode) {
            holder.editText.setText(R.string.finish);
            holder.tipText.setText("拖拽可以排序");
        } else {
            holder.editText.setText(R.string.edit);
            holder.tipText.setText("点击进入频道");
        }
    }

    private void bindOtherItem(final OtherItemHolder holder, final int position) {
        // Other items start two past the last mine item, after both headers. With 5 mine channels,
        // position 7 maps to otherList index 0.
        final NewsColumnModel model = otherList.get(position - mineList.size() - 2);
        holder.titleText.setText("+" + otherList.get(position - mineList.size() - 2).getTitle());
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                StatisticsHelper.trackEvent(context,
                        "{\"event_id\":601005,\"event_name\":\"\u70b9\u51fb\u52a0\u53f7\u589e\u52a0\u9891\u9053\",\"action_type\":\"\u70b9\u51fb\"}",
                        StatisticsHelper.buildContentParams(model.getTitle()));
                final RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                // 代码移动Item
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // 获取当前位置的View
                final View curView = layoutManager.findViewByPosition(holder.getAdapterPosition());
                // 获取要移动到的位置的View
                View cacheView = layoutManager.findViewByPosition(mineList.size() - 1 + 1);
                // cacheView is the last mine item, at mineList.size(). If it is not attached, the
                // model moves without a slide.
                if (recyclerView.indexOfChild(cacheView) < 0) {
                    notifyMovedToMine(holder);
                } else {
                    // By default the new item lands one cell to the right of the last mine item,
                    // in the same row.
                    int x = cacheView.getLeft();
                    int y = cacheView.getTop();
                    // nextPosition is mineList.size()+1, the slot the added item takes, which is
                    // also where the other header sits now.
                    int nextPosition = mineList.size() - 1 + 2;
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int gridSpanCount = gridLayoutManager.getSpanCount();
                    // When the mine rows are full, the item opens a new row, so the other header's
                    // current left and top become the target. With span 4 and 8 mine items,
                    // nextPosition is 9 and (9-1)%4 is 0.
                    if ((nextPosition - 1) % gridSpanCount == 0) {
                        cacheView = layoutManager.findViewByPosition(nextPosition);
                        x = cacheView.getLeft();
                        y = cacheView.getTop();
                    } else {
                        x = x + cacheView.getWidth();
                        // The vertical correction applies only when the grid is showing its last
                        // item.
                        int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                        if (lastVisiblePosition == getItemCount() - 1) {
                            // count equals otherList.size()-1. When it is a multiple of the span,
                            // taking one other item out empties the last other row; for example,
                            // span 4 with 5 other items gives count 4.
                            int count = getItemCount() - 1 - mineList.size() - 2;
                            if (count % gridSpanCount == 0) {
                                // If the top header is still partly showing, the target moves down
                                // by how far the list is scrolled past its top padding; otherwise
                                // it moves down one cell height.
                                if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                                    int firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                                    if (firstCompletelyVisibleItemPosition != 0) {
                                        View topView = recyclerView.getChildAt(0);
                                        int distanceToTop = -topView.getTop() - recyclerView.getPaddingTop();
                                        final int toTop = y + distanceToTop;
                                        y = toTop;
                                    }
                                } else {
                                    y = y + cacheView.getHeight();
                                }
                            }
                        } else {
                            System.out.println("current--No");
                        }
                    }
                    // Handles the case where the tapped cell is the last visible one, is not at
                    // the start of an other row, and the mine row is not full. The lists change
                    // now, but the move notice waits ANIMATION_DURATION, so the grid relayout
                    // follows the slide.
                    if (holder.getAdapterPosition() == gridLayoutManager.findLastVisibleItemPosition()
                            && (holder.getAdapterPosition() - mineList.size() - 2) % gridSpanCount != 0
                            && (nextPosition - 1) % gridSpanCount != 0) {
                        notifyMovedToMineDelayed(holder);
                    } else {
                        notifyMovedToMine(holder);
                    }
                    // curView was taken before the move, so the slide starts from the tapped
                    // cell's old place.
                    flyToPosition(recyclerView, curView, x, y);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The two extra positions are the two headers.
        return mineList.size() + otherList.size() + 2;
    }

    /**
     * Returns a model only for mine positions. Headers and other items give null, which the drag
     * callback treats as movable.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return null;
        } else if (position > 0 && position <= mineList.size()) {
            return mineList.get(position - 1);
        }
        return null;
    }

    /**
     * Slides a bitmap copy of curView, added to the RecyclerView's parent, from its spot to (toX,
     * toY) in the grid's child coordinates, hiding the real view until the slide ends.
     */
    private void flyToPosition(RecyclerView recyclerView, View curView, float toX, float toY) {
        ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
        final ImageView mirrorView = createDragImage(viewGroup, recyclerView, curView);

        // Offsets are relative to the view's current left and top: a cell at (200, 300) flying to
        // (0, 150) moves by (-200, -150).
        Animation animation = createSlideAnimation(toX - curView.getLeft(), toY - curView.getTop());
        curView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the copy, and its fill-after offset with it, then shows the real view
                // again.
                viewGroup.removeView(mirrorView);
                if (curView.getVisibility() == View.INVISIBLE) {
                    curView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves the tapped mine model to the front of the other list with enable status 0. The move
     * notice targets mineList.size()+2, counted after removal. With 5 mine items, tapping position
     * 3 gives index 2, leaves 4 mine items, and moves the item to 6, the first other slot.
     */
    private void moveMineToOther(MineItemHolder holder) {
        int curPos = holder.getAdapterPosition();
        int fromPos = curPos - 1;
        if (fromPos <= mineList.size() - 1) {
            NewsColumnModel channel = mineList.get(fromPos);
            mineList.remove(fromPos);
            channel.setEnableStatus(0);
            otherList.add(0, channel);
            notifyItemMoved(curPos, mineList.size() + 2);
        }
    }

    /**
     * Shifts the model into the mine list, then reports it moving to the new last mine slot. With
     * 5 mine items, position 7 moves to 6.
     */
    private void notifyMovedToMine(OtherItemHolder holder) {
        final int position = moveOtherToMine(holder);
        if (position != -1) {
            notifyItemMoved(position, mineList.size() - 1 + 1);
        }
    }

    /**
     * Works like notifyMovedToMine, except that only the notice is deferred; the lists change at
     * once.
     */
    private void notifyMovedToMineDelayed(OtherItemHolder holder) {
        final int position = moveOtherToMine(holder);
        if (position != -1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemMoved(position, mineList.size() - 1 + 1);
                }
            }, ANIMATION_DURATION);
        }
    }

    /**
     * Appends the model to the mine list with enable status 1 and returns the tapped position. It
     * returns -1, with neither list changed, when the position no longer maps into the other list.
     */
    private int moveOtherToMine(OtherItemHolder holder) {
        int curPos = holder.getAdapterPosition();
        int fromPos = curPos - mineList.size() - 2;
        if (fromPos >= 0 && fromPos <= otherList.size() - 1) {
            NewsColumnModel channel = otherList.get(fromPos);
            otherList.remove(fromPos);
            channel.setEnableStatus(1);
            mineList.add(channel);

            return curPos;
        }
        return -1;
    }

    /**
     * Clearing and then re-enabling the drawing cache makes getDrawingCache render curView afresh.
     * The bitmap is taken before caching is turned off.
     */
    private ImageView createDragImage(ViewGroup parent, RecyclerView recyclerView, View curView) {
        curView.destroyDrawingCache();
        curView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(curView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        curView.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        curView.getLocationOnScreen(locations);
        int[] rv = new int[2];
        recyclerView.getLocationOnScreen(rv);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The top margin is made relative to the RecyclerView's top on screen, and the layout size
        // matches the snapshot.
        layoutParams.setMargins(locations[0], locations[1] - rv[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Both positions come from the drag helper and are mine items, so subtracting one gives
        // list indices. Moving 2 to 4 takes index 1 out and puts it back at index 3.
        NewsColumnModel model = mineList.get(fromPosition - 1);
        mineList.remove(fromPosition - 1);
        mineList.add(toPosition - 1, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Shows the delete icon on attached mine views that are not required. Each child's adapter
     * position is looked up.
     */
    private void enterEditMode(RecyclerView recyclerView) {
        editMode = true;
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            // Views that are not attached pick up the icon state later in bindMineItem.
            // NO_POSITION (-1) fails the pos >= 1 check.
            int pos = recyclerView.getChildAdapterPosition(child);
            ImageView imageView = (ImageView) child.findViewById(R.id.img_edit);
            if (imageView != null && pos >= 1 && pos < mineList.size() + 1
                    && !mineList.get(pos - 1).isRequired()) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void exitEditMode(RecyclerView recyclerView) {
        // Hides the edit icon on every attached child; detached views are reset when they are
        // rebound.
        editMode = false;
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) recyclerView.getChildAt(i).findViewById(R.id.img_edit);
            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private TranslateAnimation createSlideAnimation(float toXValue, float toYValue) {
        // Starts at the view's own position and ends at the absolute offsets. Fill-after holds the
        // end point until the copy is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, toYValue);
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Must be set before any mine item is tapped, because the click handlers call it directly.
     */
    public void setActionListener(ChannelActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Holds the edit toggle and the tip text of the mine header.
     */
    class EditHeaderHolder extends RecyclerView.ViewHolder {
        private TextView editText;
        private TextView tipText;

        public EditHeaderHolder(View itemView) {
            super(itemView);
            editText = ((TextView) itemView.findViewById(R.id.tv_btn_edit));
            tipText = ((TextView) itemView.findViewById(R.id.tv_tip));
        }
    }

    /**
     * Also receives drag start and end from the touch callback, which switch the title background.
     */
    class MineItemHolder extends RecyclerView.ViewHolder implements DragStateListener {
        private TextView titleText;
        private ImageView editIcon;

        public MineItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onDragSelected() {
            titleText.setBackgroundResource(R.drawable.bg_channel_edit_pressed);
        }

        @Override
        public void onDragCleared() {
            titleText.setBackgroundResource(R.drawable.bg_channel_edit);
        }
    }

    class OtherItemHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public OtherItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * onChannelClick receives a mine list index.
     */
    interface ChannelActionListener {
        void onChannelClick(View view, int position);

        void postRunnable(Runnable runnable);
    }
}
