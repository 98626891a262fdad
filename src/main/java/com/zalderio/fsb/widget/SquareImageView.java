/*
 * Image view that measures itself as a square two thirds of the screen width, whatever the layout
 * asks; on a 1080 px wide screen it is 720 by 720.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.common.basecomponent.util.DensityUtil;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides use the same integer math, so rounding never makes them differ.
        setMeasuredDimension(DensityUtil.getScreenWidth(getContext()) * 2 / 3, DensityUtil.getScreenWidth(getContext()) * 2 / 3);
    }
}
