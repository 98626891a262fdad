/*
 * A WebView that reports each scroll change to an optional listener as exactly one of top, bottom
 * or in between. It finds the bottom by comparing the scaled content height with the bottom edge
 * of the visible area.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 报告滚动位置的WebView：到顶、滚动中、到底
 */
public class ScrollWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollBottom(int l, int t, int oldl, int oldt);

        void onScrollTop(int l, int t, int oldl, int oldt);

        void onScrolling(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener onScrollChangeListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // getContentHeight is in CSS pixels; multiplying by the scale converts it to view pixels
        // before comparing it with getHeight.
        float contentHeight = getContentHeight() * getScale();
        // Top is checked first, so a page shorter than the view reports top rather than bottom.
        if (t == 0) {
            onScrollChangeListener.onScrollTop(l, t, oldl, oldt);
        } else if (contentHeight - (getHeight() + t) <= 1) {
            onScrollChangeListener.onScrollBottom(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrolling(l, t, oldl, oldt);
        }
    }
}
