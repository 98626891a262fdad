/*
 * A ViewPager whose swiping can be switched off at runtime. While it is disabled, the pager
 * neither intercepts nor handles touch events, so child views still get touches but pages cannot
 * be dragged.
 */
package com.common.basecomponent.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Viewpage 设置滚动
 */
public class ScrollControlViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the touch go on to child views instead of being claimed by the
        // pager.
        if (!scrollEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) return false;
        return super.onTouchEvent(ev);
    }

}
