/*
 * Rotates the items of a ViewSwitcher, using a listener that fills the current and the next view
 * with item positions in turn. Flipping runs only while it is started, the window is visible and
 * the screen is on, and a broadcast receiver tracks the screen state. Each flip shows the next
 * view, then fills the view just hidden once the switch animation has finished. setSwitchCount
 * must be called with a value above zero before startFlipping.
 */
package com.zalderio.fsb.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.zalderio.fsb.R;

public class NewsSwitcher extends ViewSwitcher {
    private static final String TAG = "ViewFlipper";
    private static final int DEFAULT_FLIP_INTERVAL = 3000;

    /**
     * Delay in milliseconds between flips; 3000 by default.
     */
    private int flipInterval = DEFAULT_FLIP_INTERVAL;
    private boolean autoStart = false;

    /**
     * Whether flipRunnable is currently scheduled; updateFlipping only acts when the wanted state
     * differs, so repeated calls do not post it twice.
     */
    private boolean running = false;
    private boolean started = false;
    private boolean windowVisible = false;
    private boolean screenOn = true;

    private OnBindDataListener bindDataListener;
    /**
     * Number of items to rotate through; every index is reduced modulo this value, so zero would
     * throw in the modulo.
     */
    private int switchCount;
    /**
     * Counts up without bound, and the item is index % switchCount, so with switchCount 3 an index
     * of 4 shows item 1; -1 means nothing has been bound yet.
     */
    private int index = -1;

    public NewsSwitcher(Context context) {
        this(context, null);
    }

    public NewsSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.news_switch_enter);
        setOutAnimation(context, R.anim.news_switch_exit);
    }

    public void setFlipInterval(int milliseconds) {
        flipInterval = milliseconds;
    }

    public void setSwitchCount(int switchCount) {
        this.switchCount = switchCount;
    }


    /**
     * Screen-off stops flipping; it resumes on ACTION_USER_PRESENT, which is sent after unlock,
     * and not on screen-on.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
                refreshFlipping();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenOn = true;
                updateFlipping(false);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Delivers broadcasts on this view's handler; each registration on attach is paired with
        // the unregister call on detach.
        getContext().registerReceiver(screenReceiver, filter, null, getHandler());

        if (autoStart) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before refreshing, so flipping stops while the view is detached.
        windowVisible = false;
        getContext().unregisterReceiver(screenReceiver);
        refreshFlipping();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        updateFlipping(false);
    }

    /**
     * Rejects only a count of 0; flipping actually begins once the window is also visible and the
     * screen is on.
     */
    public void startFlipping() {
        if (switchCount == 0) {
            throw new IllegalArgumentException("switchCount must > 0");
        }
        started = true;
        refreshFlipping();
    }

    public void stopFlipping() {
        started = false;
        // Drops any pending bind and sets index back to 0, so the next start binds item 0 into the
        // current view.
        removeCallbacks(bindRunnable);
        //重头开始
        index = 0;
        refreshFlipping();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return NewsSwitcher.class.getName();
    }

    private void refreshFlipping() {
        updateFlipping(true);
    }

    /**
     * Delay before rebinding after a flip, so the hidden view is filled only after the transition
     * ends.
     */
    private int switchDuration = getResources().getInteger(R.integer.news_switch_duration);

    /**
     * After showNext, the view that was shown becomes the next view and receives the following
     * item. With 3 items, start binds 0 and 1, the first flip shows 1 and binds 2, and the next
     * flip shows 2 and binds 0.
     */
    private final Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            index++;
            if(bindDataListener != null) {
                bindDataListener.bindData(getNextView(), index % switchCount);
            }
        }
    };

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling stops once running is false.
            if (running) {
                showNext();
                postDelayed(bindRunnable, switchDuration);
                postDelayed(flipRunnable, flipInterval);
            }
        }
    };

    private void updateFlipping(boolean notifyListener) {
        boolean start = windowVisible && started && screenOn;
        if (start != running) {
            if (start) {
                if(bindDataListener != null) {
                    // On the first start the current view gets item 0 and the next view gets item
                    // 1; on a later start the current view gets the item that was queued in the
                    // next view.
                    if(index < 0) {
                        index = 0;
                    }
                    bindDataListener.bindData(getCurrentView(), index % switchCount);
                    index++;
                    bindDataListener.bindData(getNextView(), index % switchCount);
                }
                postDelayed(flipRunnable, flipInterval);
            } else {
                removeCallbacks(flipRunnable);
            }
            running = start;
        }
    }

    public void setOnBindDataListener(OnBindDataListener l) {
        bindDataListener = l;
    }

    public interface OnBindDataListener {
        /**
         * Receives a view to fill and an item position from 0 to switchCount - 1.
         */
        void bindData(View view, int index);
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }
}
