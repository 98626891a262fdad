/*
 * Builds a load-more footer row and keeps it in step with one of five states. setup creates the
 * footer once and hands it to the subclass's addFooterView. Later setState calls only redraw the
 * spinner, text and visibility. startLoadMore moves MORE or END to LOADING and then calls
 * onLoadMore, and the caller must set a new state when the load finishes.
 */
package com.common.basecomponent.fragment.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.basecomponent.R;

/**
 * 加载更多的底部栏：按状态显示“上拉加载更多 / 正在加载 / 没有更多 / 点击加载更多”，
 * 并在 startLoadMore 时回调 RefreshLoadListener.onLoadMore。
 * 子类负责把底部栏加到列表上（addFooterView）。
 */
public abstract class FooterStateController {

    /**
     * 不显示底部栏
     */
    public static final int STATE_NONE = 0;
    /**
     * 正在加载更多
     */
    public static final int STATE_LOADING = 1;
    /**
     * 没有更多数据
     */
    public static final int STATE_NO_MORE = 2;
    /**
     * 加载停下，点击底部栏再加载
     */
    public static final int STATE_END = 3;
    /**
     * 还有更多数据，滑到底部时加载
     */
    public static final int STATE_MORE = 4;

    /**
     * Used to build the views and to read the screen density.
     */
    protected final Context context;
    /**
     * Outer wrapper attached to the list. It stays null until setup runs, and updateFooter does
     * nothing before then.
     */
    protected LinearLayout footerView;
    /**
     * Inner row whose visibility updateFooter toggles.
     */
    private LinearLayout contentView;
    private ProgressBar progressBar;
    private TextView textView;

    private RefreshLoadListener refreshLoadListener;
    /**
     * When false, the footer stays hidden and startLoadMore does nothing.
     */
    private boolean loadMoreEnabled;
    private boolean hideWhenNoMore;
    private int state = STATE_NONE;
    /**
     * Stored with the state; setState(int) reuses the last mode.
     */
    private LoadMode loadMode = LoadMode.DEFAULT;

    public interface RefreshLoadListener {
        void onLoadMore();

        void onRefresh();
    }

    protected FooterStateController(Context context) {
        this.context = context;
    }

    public void setRefreshLoadListener(RefreshLoadListener refreshLoadListener) {
        this.refreshLoadListener = refreshLoadListener;
    }

    /**
     * 创建底部栏并加到列表上
     *
     * @param loadMoreEnabled 是否可加载更多
     * @param hideWhenNoMore  没有更多数据时是否隐藏底部栏（false 时显示“没有更多了”）
     */
    public void setup(boolean loadMoreEnabled, boolean hideWhenNoMore) {
        // Calling setup again only updates the flags; the footer is created and attached only
        // once.
        this.loadMoreEnabled = loadMoreEnabled;
        this.hideWhenNoMore = hideWhenNoMore;
        if (footerView == null) {
            footerView = createFooterView();
            addFooterView(footerView);
        }
        updateFooter();
    }

    protected LinearLayout createFooterView() {
        // 外层包住内容，内容 GONE 时外层高度为 0，列表里不占位置
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        // Converts 48dp to pixels: at density 3 this is 144 px, which gives a 72 px spinner and 36
        // px of text padding.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        contentView.setMinimumHeight(height);
        progressBar = new ProgressBar(context);
        int size = height / 2;
        contentView.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setPadding(size / 2, 0, 0, 0);
        contentView.addView(textView);
        footer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only END and MORE respond to taps; taps while loading or after NO_MORE are
                // ignored.
                if (state == STATE_END || state == STATE_MORE) {
                    startLoadMore();
                }
            }
        });
        return footer;
    }

    /**
     * 把底部栏加到列表上
     */
    protected abstract void addFooterView(View footer);

    public void setState(int state) {
        setState(state, loadMode);
    }

    public void setState(int state, LoadMode loadMode) {
        // Before setup this only records the state, which the footer shows once setup calls
        // updateFooter.
        this.state = state;
        this.loadMode = loadMode;
        updateFooter();
    }

    public int getState() {
        return state;
    }

    public LoadMode getLoadMode() {
        return loadMode;
    }

    /**
     * 开始加载更多：只在还有更多数据（或等待点击）时进入加载中并回调 onLoadMore，加载中不会重复回调
     */
    public void startLoadMore() {
        // After the first call the state is LOADING, so repeated calls from scrolling or taps
        // return here until the caller sets a new state.
        if (!loadMoreEnabled || (state != STATE_MORE && state != STATE_END)) {
            return;
        }
        // The state changes before the callback, so a reentrant startLoadMore from inside
        // onLoadMore is rejected.
        setState(STATE_LOADING, loadMode);
        if (refreshLoadListener != null) {
            refreshLoadListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        // With hideWhenNoMore true, NO_MORE hides the row; with false it shows the no-more text.
        // STATE_NONE always hides the row.
        boolean visible = loadMoreEnabled && state != STATE_NONE && !(state == STATE_NO_MORE && hideWhenNoMore);
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The spinner appears only alongside the loading text.
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_LOADING:
                textView.setText(R.string.base_footer_loading);
                break;
            case STATE_NO_MORE:
                textView.setText(R.string.base_footer_no_more);
                break;
            case STATE_END:
                textView.setText(R.string.base_footer_click);
                break;
            case STATE_MORE:
                textView.setText(R.string.base_footer_more);
                break;
            default:
                // STATE_NONE and unknown values clear the text.
                textView.setText(null);
                break;
        }
    }
}
