/*
 * WebView that reports each scroll change to one optional listener set with setScrollListener; a
 * later call replaces the previous listener and null stops reporting.
 */
package com.common.basecomponent.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view with scroll listener.
 *
 */
public class BaseWebView extends WebView {
    protected ScrollListener scrollListener;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the base handling, passing the new horizontal and vertical offsets followed
        // by the old ones.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {

        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
