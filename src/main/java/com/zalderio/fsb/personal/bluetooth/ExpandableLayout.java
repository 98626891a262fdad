/*
 * Animates a container's height between zero and its full content height, using a Scroller's x
 * value as the height and reposting itself each frame until the scroll finishes. expand must find
 * a width to measure the content first, and when a collapse ends the view becomes GONE.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ExpandableLayout extends FrameLayout implements Runnable {

    /**
     * Both directions take this many milliseconds at a linear rate.
     */
    public static final int ANIMATION_DURATION = 500;

    private Scroller scroller;

    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(getContext(), new LinearInterpolator());
    }

    public void expand() {
        setVisibility(View.VISIBLE);
        int w = getWidth();
        // A view not yet laid out, such as a GONE one, reports width 0, so its measured width and
        // then its parent's width are tried.
        if (w <= 0) {
            w = getMeasuredWidth();
        }
        if (w <= 0) {
            w = ((View) getParent()).getWidth();
        }
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        getLayoutParams().height = 0;
        scroller.abortAnimation();
        // E.g. content 300 px tall: height goes from 0 to about 150 at 250 ms and 300 at the end.
        scroller.startScroll(0, 0, getMeasuredHeight(), 0, ANIMATION_DURATION);
        post(this);
    }

    public void measureFull() {
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void collapse() {
        if (getVisibility() != GONE) {
            scroller.abortAnimation();
            // Animates from the current height to 0; a GONE view has nothing to close.
            scroller.startScroll(getHeight(), 0, -getHeight(), 0, ANIMATION_DURATION);
            post(this);
        }
    }

    public boolean isExpanded() {
        // The flag turns true only when an expand animation finishes; the visibility check also
        // catches a container hidden directly.
        return expanded && getVisibility() == VISIBLE;
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            getLayoutParams().height = scroller.getCurrX();
            setLayoutParams(getLayoutParams());
            post(this);
        } else {
            // A final x of 0 marks a finished collapse.
            if (scroller.getFinalX() == 0) {//collapsed finish
                expanded = false;
                setVisibility(GONE);
            } else {//expanded finish
                expanded = true;
            }
        }
    }
}
