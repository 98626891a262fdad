/*
 * A ScrollView that passes every scroll position change to one optional ScrollOnceListener,
 * together with itself as the source view.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置交给ScrollOnceListener的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    private ScrollOnceListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollOnceListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The framework handles the scroll first; the listener is told afterwards, and with no
        // listener set the change is simply not reported.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
