/*
 * A hidden, zero-size placeholder that skips drawing and is later swapped for an existing view.
 * inflate detaches the given view from any current parent, gives it this stub's id and layout
 * params, and puts it at the stub's position in place of the stub.
 */
package com.common.basecomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A ViewStub alternative that is replaced in its parent by a given view.
 */
public class ViewStubCompat extends View {

    public ViewStubCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStubCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Replaces this stub with {@code viewToInflate}; returns null if the stub has no parent.
     */
    public View inflate(View viewToInflate) {
        final ViewParent viewParent = getParent();

        ViewParent viewToInflateParent = viewToInflate.getParent();

        if (viewParent != null && viewParent instanceof ViewGroup) {
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw.
            if (viewToInflateParent != null
                && viewToInflateParent instanceof ViewGroup) {
                ViewGroup parent3 = (ViewGroup) viewToInflateParent;
                parent3.removeView(viewToInflate);
            }

            viewToInflate.setId(getId());

            final ViewGroup parent = (ViewGroup) viewParent;
            // The index is read before the stub is removed, so the new view lands in the stub's
            // exact slot.
            final int index = parent.indexOfChild(this);
            parent.removeViewInLayout(this);

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                parent.addView(viewToInflate, index, layoutParams);
            } else {
                parent.addView(viewToInflate, index);
            }

            setVisibility(VISIBLE);
        } else {
            viewToInflate = null;
        }

        return viewToInflate;
    }
}
