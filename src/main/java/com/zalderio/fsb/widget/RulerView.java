/*
 * A horizontal ruler picker driven by one number, offset: the pixel distance from minValue's tick
 * to the centre line, kept within 0 and maxOffset. Dragging changes offset directly. A fast
 * release hands it to a Scroller, and computeScroll feeds the Scroller's positions back each
 * frame. A slow release, or the end of a fling, snaps offset to the nearest tick. Every move
 * rounds offset to a tick to get selectorValue, and calls the listener only when that value
 * changes; onDraw draws only the ticks within half the view width of the centre line.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zalderio.fsb.R;

/**
 * 横向刻度尺。左右拖动或甩动选值，中线对准的刻度为选中值，停下时对齐到最近的刻度。
 * 范围和初始值由布局属性minValue、maxValue、perValue、selectorValue给出。
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * Every tenth tick, counted from minValue, is drawn long and gets a label.
     */
    private static final int LONG_LINE_EVERY = 10;

    private float minValue;
    private float maxValue;
    private float perValue;
    private float selectorValue;

    /**
     * Pixel gap between neighbouring ticks, 10dp.
     */
    private float lineSpace;
    private float offset;       // 中线相对最小刻度的像素距离
    /**
     * Offset of maxValue's tick, e.g. range 0 to 100 with step 1 at density 2 gives 100 × 20 =
     * 2000 px.
     */
    private float maxOffset;
    private float lastX;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        minValue = a.getFloat(R.styleable.RulerView_minValue, 0);
        maxValue = a.getFloat(R.styleable.RulerView_maxValue, 100);
        perValue = a.getFloat(R.styleable.RulerView_perValue, 1);
        selectorValue = a.getFloat(R.styleable.RulerView_selectorValue, minValue);
        a.recycle();

        lineSpace = 10 * density;
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.parseColor("#FF6A3C"));
        indicatorPaint.setStrokeWidth(2 * density);

        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        maxOffset = (maxValue - minValue) / perValue * lineSpace;
        // The starting offset comes from selectorValue, e.g. 30 with min 0, step 1 and 20 px
        // spacing gives 600 px; here it is neither clamped nor snapped.
        offset = (selectorValue - minValue) / perValue * lineSpace;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public float getSelectorValue() {
        return selectorValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tracker is obtained when a gesture starts and recycled on up or cancel, so each
        // gesture measures its own velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the ruler stops a running fling, so the finger takes over from the
                // current position.
                scroller.forceFinished(true);
                lastX = event.getX();
                // Stops parent containers from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes dx positive and increases offset, so the scale slides
                // left and higher values reach the centre.
                moveBy(lastX - event.getX());
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because offset moves opposite to the finger; the
                    // fling is bounded to 0 to maxOffset on x, and y stays at 0.
                    scroller.fling((int) offset, 0, -velocity, 0, 0, (int) maxOffset, 0, 0);
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves offset to the Scroller's position through moveBy, so clamping,
            // value updates and listener calls work the same as for a drag.
            moveBy(scroller.getCurrX() - offset);
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidate();
            }
        }
    }

    private void moveBy(float dx) {
        // Clamps to the ruler's ends, so dragging past the first or last tick stops there.
        offset = Math.max(0, Math.min(maxOffset, offset + dx));
        updateValue();
        invalidate();
    }

    /**
     * 对齐到最近的刻度
     */
    private void settle() {
        // Rounds to the nearest tick, e.g. offset 47 with 20 px spacing gives round(2.35) = 2,
        // which is 40 px.
        offset = Math.round(offset / lineSpace) * lineSpace;
        updateValue();
        invalidate();
    }

    private void updateValue() {
        // Uses the tick nearest the centre line, e.g. offset 47, spacing 20, min 0 and step 0.5
        // give 0 + 2 × 0.5 = 1.0; the listener fires only when this differs from the last value.
        float value = minValue + Math.round(offset / lineSpace) * perValue;
        if (value != selectorValue) {
            selectorValue = value;
            if (listener != null) {
                listener.onValueChange(selectorValue);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int height = getHeight();
        // Index of the last tick, e.g. 0 to 100 with step 1 gives ticks 0 through 100.
        int count = Math.round((maxValue - minValue) / perValue);
        // Only on-screen ticks are drawn, e.g. offset 600, centerX 150 and spacing 20 give first =
        // 22 and last = 38.
        int first = Math.max(0, (int) ((offset - centerX) / lineSpace));
        int last = Math.min(count, (int) ((offset + centerX) / lineSpace) + 1);
        for (int i = first; i <= last; i++) {
            // Tick i lies i gaps to the right of minValue's tick, shifted so that the tick at
            // offset falls on centerX.
            float x = centerX - offset + i * lineSpace;
            boolean longLine = i % LONG_LINE_EVERY == 0;
            canvas.drawLine(x, 0, x, longLine ? height / 2f : height / 4f, linePaint);
            if (longLine) {
                float value = minValue + i * perValue;
                // The label is cast to int, so with a fractional step a value such as 2.5 shows as
                // 2.
                canvas.drawText(String.valueOf((int) value), x, height * 0.8f, textPaint);
            }
        }
        // The indicator is drawn last, on top of the ticks, and is one gap longer than a long
        // tick.
        canvas.drawLine(centerX, 0, centerX, height / 2f + lineSpace, indicatorPaint);
    }
}
