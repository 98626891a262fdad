/*
 * An ImageView whose height follows from its measured width and a ratio set through setRatioSize.
 * Until both ratio parts are positive, it measures like a plain ImageView.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比决定高度的ImageView，宽度由布局给出
 */
public class SizeRatioImageView extends ImageView {
    private int ratioWidth;
    private int ratioHeight;
    private int extraHeight;

    public SizeRatioImageView(Context context) {
        super(context);
    }

    public SizeRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param width       宽的比例
     * @param height      高的比例
     * @param extraHeight 按比例算出高度后再加的像素
     */
    public void setRatioSize(int width, int height, int extraHeight) {
        this.ratioWidth = width;
        this.ratioHeight = height;
        this.extraHeight = extraHeight;
        // Asks for a new measure pass so a changed ratio takes effect right away.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            // The width is taken from the spec size whatever its mode, so with WRAP_CONTENT it is
            // the space the parent offers, not the image's own width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplies before the integer division, e.g. width 1080 with 16:9 and extra 40 gives
            // 1080 × 9 / 16 = 607, plus 40 = 647.
            int height = width * ratioHeight / ratioWidth + extraHeight;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
