package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves.
 * A ListView whose rows, swiped left, slide aside to show a menu built by the
 * {@link SwipeMenuCreator}. A row swiped past half its menu width stays open, else it closes;
 * one row is open at a time. A tap on a menu item calls the {@link OnMenuItemClickListener}
 * with the row position and item index; the row closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private SwipeMenuLayout mTouchView;
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (mOpenView != null && mOpenView != mTouchView) {
                    mOpenView.close();
                    mOpenView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfHorizontal(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Starts swiping the touched row once the finger has moved sideways past the touch slop. */
    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mSwiping && mTouchView != null && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mSwiping = true;
            mTouchView.startSwipe();
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mSwiping && startSwipeIfHorizontal(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping || mTouchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mTouchView.swipe(ev.getX() - mDownX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                if (mTouchView.endSwipe()) {
                    mOpenView = mTouchView;
                } else if (mOpenView == mTouchView) {
                    mOpenView = null;
                }
                break;
        }
        return true;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** One row: the adapter's view with the menu laid out off its right edge. */
    private class SwipeMenuLayout extends FrameLayout {
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private View contentView;
        private int position;
        private float startOffset;

        SwipeMenuLayout(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int menuWidth = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackgroundDrawable(item.getBackground());
                itemView.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.setTextColor(item.getTitleColor());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, SwipeMenuLayout.this.menu, index);
                        if (!keepOpen) {
                            close();
                            if (mOpenView == SwipeMenuLayout.this) {
                                mOpenView = null;
                            }
                        }
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void setContentView(View view) {
            if (contentView != view) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                addView(view, 0);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int contentHeight = contentView.getLayoutParams().height;
            contentView.measure(widthMeasureSpec, contentHeight > 0
                    ? MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = contentView.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            menuView.measure(MeasureSpec.makeMeasureSpec(menuView.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        void startSwipe() {
            startOffset = contentView.getTranslationX();
        }

        void swipe(float dx) {
            float offset = Math.max(-menuView.getMeasuredWidth(), Math.min(0, startOffset + dx));
            contentView.setTranslationX(offset);
            menuView.setTranslationX(offset);
        }

        /** Opens or closes by how far the row went; true if it is open. */
        boolean endSwipe() {
            boolean open = -contentView.getTranslationX() > menuView.getMeasuredWidth() / 2f;
            if (open) {
                contentView.animate().translationX(-menuView.getMeasuredWidth());
                menuView.animate().translationX(-menuView.getMeasuredWidth());
            } else {
                close();
            }
            return open;
        }

        void close() {
            contentView.animate().translationX(0);
            menuView.animate().translationX(0);
        }
    }

    /** Wraps each row of the app's adapter in a {@link SwipeMenuLayout}. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            View content;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.close();
                content = adapter.getView(position, layout.contentView, parent);
            } else {
                // The menu here carries no view type, whereas baoyz's adapter sets the row's item
                // view type on it before create(), so a creator there can build a different menu
                // for each type.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu);
                content = adapter.getView(position, null, parent);
            }
            layout.setContentView(content);
            layout.position = position;
            return layout;
        }
    }
}
