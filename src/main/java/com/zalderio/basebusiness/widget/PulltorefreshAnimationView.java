/*
 * Square view that draws a filled pie wedge covering a fraction of a full circle. The owner sets
 * the fraction through setPercent, which triggers a redraw. onMeasure makes the view a square as
 * wide as it is allowed and rebuilds the arc bounds. onDraw sweeps from the top of the circle in
 * proportion to the fraction.
 */
package com.zalderio.basebusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalderio.basebusiness.R;

public class PulltorefreshAnimationView extends View {

    private int color;
    private float percent;

    Paint paint;


    public PulltorefreshAnimationView(Context context) {
        this(context,null);
    }

    public PulltorefreshAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PulltorefreshAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour is read once at construction and never changed afterwards.
        color= ContextCompat.getColor(context, R.color.common_button_color_normal);
        paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    /**
     * 0 draws nothing and 1 draws a full disc; values above 1 would overlap, and the header clamps
     * them.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();// 重新绘制View，会调用到 onDraw()
    }

    public float getPercent() {
        return percent;
    }

    int centerX;
    int radius;

    RectF arcBounds;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is read and the height spec is ignored, so the view is always
        // square. arcBounds exists only after a measure pass, which onDraw relies on.
        int mWidth= MeasureSpec.getSize(widthMeasureSpec);
        centerX = mWidth/2;
        radius = mWidth/2;
        // Example: a width of 60 gives centerX 30 and radius 30, so the bounds are (0, 0, 60, 60).
        arcBounds=new RectF(centerX-radius, centerX-radius, centerX+radius, centerX+radius);
        setMeasuredDimension(mWidth, mWidth);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The negative sweep runs counterclockwise from 270°, which is 12 o'clock. A percent of
        // 0.25 gives -90°, a quarter wedge between 12 and 9 o'clock; useCenter true closes it into
        // a pie slice.
        float sweepAngle=-percent*360;
        canvas.drawArc(arcBounds, 270, sweepAngle, true, paint);
    }

}
