/*
 * A TextView drawn over a translucent black disc, with a white ring that grows clockwise from the
 * top as progress goes from 0 to 1. animateProgress drives progress with a linear ValueAnimator
 * that redraws on every frame. It runs the callback only when a run ends without being cancelled.
 * Starting a new run or detaching the view from the window cancels the current run.
 */
package com.zalderio.fsb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 圆形倒计时按钮：文字外圈是进度环，animateProgress在给定时间内走完一圈后回调
 */
public class RoundTextProgressBar extends TextView {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Fraction of the ring to draw, from 0 to 1; it is written only by the animator's update
     * listener.
     */
    private float progress;
    private ValueAnimator animator;

    public RoundTextProgressBar(Context context) {
        this(context, null);
    }

    public RoundTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0x80000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        setGravity(android.view.Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * @param duration 走完一圈的毫秒数
     * @param onEnd    走完后执行，取消时不执行
     */
    public void animateProgress(int duration, final Runnable onEnd) {
        // Cancelling the earlier run first keeps two animators from writing progress at once, and
        // its onEnd is skipped through its own cancelled flag.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A separate flag for each run: ValueAnimator calls onAnimationEnd after
            // onAnimationCancel too, so this flag is what tells a finished run from a cancelled
            // one.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The radius fits the smaller side, so a view that is not square still gets a centred
        // circle.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, backgroundPaint);
        // The rectangle is inset by half the stroke so the whole stroke stays inside the disc,
        // e.g. at density 2 the 4 px stroke is inset 2 px on each side.
        ringRect.set(getWidth() / 2f - radius + stroke / 2, getHeight() / 2f - radius + stroke / 2,
                getWidth() / 2f + radius - stroke / 2, getHeight() / 2f + radius - stroke / 2);
        // -90 degrees is the top of the circle; with progress 0.25 the sweep is 90 degrees, ending
        // at the right-hand side.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        // The text is drawn last, so it sits on top of the disc and the ring.
        super.onDraw(canvas);
    }
}
