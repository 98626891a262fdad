/*
 * ViewPager whose paging can be switched off: while locked is true, both touch callbacks return
 * false so swipes never change pages, and when unlocked it defers to ViewPager.
 */
package com.bilibili.boxing.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
        locked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }

        // An IllegalArgumentException thrown by ViewPager's interception is swallowed and treated
        // as not intercepting, so the gesture reaches the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            //ignore
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean lock) {
        locked = lock;
    }
}
