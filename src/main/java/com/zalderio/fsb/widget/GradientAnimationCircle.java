/*
 * Pulsing view that draws two filled circles growing from an inner to an outer radius and fading
 * as they grow. While running, it redraws itself every frameDelay milliseconds. Geometry and paint
 * are rebuilt from the measured size on every measure. startAnimating and stopAnimating switch
 * both the self-posting draw loop and the view's visibility.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalderio.fsb.R;

/**
 * 渐变放大的圆
 */

public class GradientAnimationCircle extends View {

    private Paint paint;

    private int innerRadius = 0;
    private int outerRadius;

    //绘制渐变圆的数量和每次递增的步长
    private int[] offsets;
    private int step;
    private int frameDelay = 20;

    private boolean running;

    private int centerX;
    private int centerY;


    public GradientAnimationCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradientAnimationCircle(Context context) {
        this(context, null);
    }

    public GradientAnimationCircle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * For a 500 px wide view: inner radius 100, outer 250, step (250 - 100) / (1000 / 20 = 50) = 3
     * px per frame, so a circle crosses in about a second. Offsets start at 0 and -75, half a lap
     * apart. A gap under 50 px truncates step to 0.
     */
    private void setupCircles() {
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        innerRadius = getMeasuredWidth() / 5;
        outerRadius = getMeasuredWidth() / 2;
        step = (int) ((outerRadius - innerRadius) / (1000f / frameDelay));
        offsets = new int[2];
        for (int i = 0; i < this.offsets.length; i++) {
            offsets[i] = -(outerRadius - innerRadius) / offsets.length * i;
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        int color = ContextCompat.getColor(getContext(), R.color.common_button_color_normal);

        paint.setColor(color);
    }

    /**
     * 开始动画
     */
    public void startAnimating() {
        setVisibility(VISIBLE);
        running = true;
        invalidate();
    }

    /**
     * 结束动画
     */
    public void stopAnimating() {
        // Clearing running ends the loop, because onDraw then posts no further frame.
        if (running) {
            running = false;
            setVisibility(INVISIBLE);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            for (int i = 0; i < offsets.length; ++i) {
                offsets[i] = offsets[i] + step;
                // Offsets grow by step each frame and restart at 0 once the radius would pass the
                // outer one.
                if (offsets[i] + innerRadius > outerRadius) {
                    //超出外圈后从内圈重新开始
                    offsets[i] = 0;
                }
                //交错逐渐变透明
                paint.setAlpha(255 - (offsets[i] + innerRadius) * 255 / outerRadius);
                // The alpha set just above falls as the radius grows: at radius 100 of 250 it is
                // 255 - 102 = 153, and near 250 it reaches 0. The staggered circle starts near
                // radius 25 with alpha about 230.
                canvas.drawCircle(centerX, centerY, innerRadius + offsets[i], paint);
            }

            postInvalidateDelayed(frameDelay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding here resets the offsets on every measure, and onDraw depends on the paint and
        // offsets created here.
        setupCircles();
    }
}
