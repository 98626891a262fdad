/*
 * Draws a horizontally scrollable line chart whose points sit one itemWidth apart; the point
 * nearest the view's center is the selected one. setData turns values into fractions and sets the
 * scroll range. onDraw lays out only the points near the visible area, then draws dashed guides
 * with bottom labels, a smoothed curve with a gradient fill, and the points, with a marker on the
 * selected one. Touch drags change scrollOffset directly, while taps and flings drive the
 * Scroller, whose positions computeScroll feeds back through the same move and settle steps. The
 * listener hears of a selection only when its index differs from the last one reported.
 */
package com.zalderio.fsb.widget.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zalderio.fsb.R;

import java.util.List;

/**
 * 将数据转换成0.2~0.8
 * 转换关系为 f(x) = (x - min) / (max - min) * 0.6 + 0.2
 */
public class LineChartView extends View {

    /**
     * Null until setData receives a non-empty list, and onDraw draws nothing until then. The list
     * itself is kept, and setData overwrites the fractions of its points.
     */
    private List<ChartPoint> points;

    //decor
    private float density;
    private Paint gridPaint, linePaint, fillPaint;
    private TextPaint labelPaint;
    private Path linePath, fillPath;
    /**
     * Pixel distance between neighbouring points (41dp). Once scrolling settles, scrollOffset is a
     * whole multiple of it.
     */
    private int itemWidth;
    /**
     * labelHeight is the label text's ascent-to-descent height. labelMargin separates the grid
     * bottom from the bottom labels and also lifts point labels above their point.
     */
    private float labelHeight, labelMargin;
    private Drawable markerDrawable;
    private int markerWidth, markerHeight;

    //scroller
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int minFlingVelocity;
    /**
     * The pixel step to apply next. It is positive when the finger or scroller moved left, and it
     * is subtracted from scrollOffset.
     */
    private int pendingScroll;//下一次滑动准备
    /**
     * Offset of point 0 from the view's center. move and settle clamp it between minScrollOffset
     * and 0.
     */
    private float scrollOffset;//滑动偏移量
    private int lastTouchX;//上一次的触摸位置
    private long touchDownTime;
    /**
     * Equals -(n-1)*itemWidth, the offset that puts the last point at the center. For example, 5
     * points with itemWidth 100 give -400.
     */
    private int minScrollOffset;//最小偏移量
    private int selectedIndex;
    /**
     * Starts at -1 so that the first selection, even index 0, reaches the listener.
     */
    private int lastNotifiedIndex = -1;
    private OnValueChangeListener onValueChangeListener;
    /**
     * When true, unselected points are drawn without their text label.
     */
    private boolean onlyShowSelected = true;//是否只显示选中的点

    //列表添加数据时调用
    public void setData(List<ChartPoint> l, int position) {
        // Null or empty input is ignored, leaving the previous data and scroll state as they were.
        if (l == null || l.size() <= 0) return;
        normalizeValues(l);
        this.points = l;
        // Recomputed here because the clamp range depends on the point count.
        minScrollOffset = -(points.size() - 1) * itemWidth;
        // An out-of-range position falls back to the first point. For example, position 2 with
        // itemWidth 100 sets scrollOffset to -200, which puts point 2 at the center.
        if (points == null || position < 0 || position > points.size() - 1) {
            selectedIndex = 0;
            scrollOffset = 0;
        } else {
            scrollOffset = -1 * position * itemWidth;
            selectedIndex = position;
        }
        invalidate();
    }

    /**
     * 把传进来的value转化成0.2-0.8的范围
     * @param points 传进来的value
     */
    private void normalizeValues(List<ChartPoint> points) {
        // Min and max both start at the first value, so the list must be non-empty; setData checks
        // this.
        float min = points.get(0).getValue();
        float max = points.get(0).getValue();
        for (ChartPoint c : points) {
            final float v = c.getValue();
            if (min > v) min = v;
            if (max < v) max = v;
        }
        // When all values are equal the range is zero and the division would give NaN, so every
        // point is placed at 0.5 instead.
        if (max != min) {
            float factor = max - min;
            for (ChartPoint c : points) {
                // For example, values 10, 20 and 30 give fractions 0.2, 0.5 and 0.8.
                c.setFraction((c.getValue() - min) / factor * 0.6F + 0.2F);
            }
        } else {
            for (ChartPoint c : points) {
                c.setFraction(0.5F);
            }
        }
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Every dp size below is multiplied by density to get pixels.
        density = getResources().getDisplayMetrics().density;

        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        markerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_healthreport_resulticon_normal);
        markerWidth = (int) (46 * density);
        markerHeight = (int) (24 * density);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1 * density);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5 * density, 3 * density}, 0));
        gridPaint.setColor(0xffd0d0d0);

        labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(9 * density);
        labelPaint.setColor(0xff595959);
        // Measured once, because the label text size is not changed anywhere else in this class.
        labelHeight = measureTextHeight(labelPaint);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xff4bc6b1);

        linePath = new Path();
        fillPath = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        itemWidth = (int) (41 * density);
        labelMargin = 10 * density;

    }

    private float measureTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative in font metrics, so descent minus ascent gives the full text height.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fill gradient spans the view's height, so it has to be rebuilt whenever the size
        // changes.
        updateFillGradient();
    }

    private void updateFillGradient() {
        // Start and end x are equal, so the gradient runs straight down from the top of the view
        // to its bottom.
        fillPaint.setShader(new LinearGradient(getLeft(), 0, getLeft(), getHeight(), 0xff2dd598, 0x086ede70, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points == null || points.size() <= 0) return;

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // Point i sits at viewWidth/2 + scrollOffset + i*itemWidth. With scrollOffset -200 and
        // itemWidth 100, point 2 lands exactly at the center.
        float offsetX = (viewWidth / 2) + scrollOffset;

        int startIndex = -1;
        int endIndex = -1;
        //计算可见点的位置
        for (int i = 0; i < points.size(); i++) {
            float currOffset = offsetX + (i * itemWidth);

            // Points up to one itemWidth beyond either edge are still laid out, so curve segments
            // coming in from off-screen are drawn.
            if (currOffset + itemWidth < 0) {
                continue;
            }
            // Offsets grow with i, so once one point is past the right edge, every later point is
            // too.
            if (currOffset - itemWidth > viewWidth) {
                break;
            }
            if (startIndex == -1) {
                startIndex = i;
            }
            // Layout is written into the shared ChartPoint objects, and the draw helpers read
            // left, bottom and the grid edges back from them.
            ChartPoint p = points.get(i);
            p.left = currOffset;
            p.right = currOffset + itemWidth;
            p.top = getPaddingTop();
            p.bottom = viewHeight - getPaddingBottom();
            p.gridTop = getPaddingTop();
            // The band below gridBottom holds the bottom labels, whose baseline is at bottom.
            p.gridBottom = p.bottom - labelMargin - labelHeight;
            endIndex = i;
        }

        //绘制网格
        drawGuides(canvas, startIndex, endIndex);
        //绘制折线
        drawCurve(canvas, startIndex, endIndex);
        //绘制点
        drawPoints(canvas, startIndex, endIndex);
    }

    /**
     * Runs last in onDraw, so dots and the marker cover the curve and fill. Each point is drawn at
     * p.left, the left edge of its slot.
     */
    private void drawPoints(Canvas canvas, int startIndex, int endIndex) {
        for (int i = startIndex; i <= endIndex; i++) {
            final ChartPoint p = points.get(i);
            final float y = p.getPointY();
            String string = p.getLabel();
            // The big dot and the marker appear only once the scroller has finished, so during a
            // fling or tap scroll every point is drawn unselected. A non-null selectedLabel
            // replaces the normal label.
            if (selectedIndex == i && scroller.isFinished()) {
                String selString = p.getSelectedLabel();
                if (selString != null) string = selString;

                // Style and colors are put back after each change, because the same paints are
                // shared with the curve and the other points.
                Paint.Style old = linePaint.getStyle();
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(p.left, y, 4.5F * density, linePaint);
                linePaint.setStyle(old);

                int oldColor = labelPaint.getColor();
                labelPaint.setColor(0xffffffff);

                // The marker is centered two margins above the point, and its text baseline sits
                // at the marker's center.
                final float markerY = y - labelMargin * 2;

                markerDrawable.setBounds((int)(p.left - markerWidth / 2), (int)(markerY - markerHeight / 2),
                        (int)(p.left + markerWidth / 2), (int)(markerY + markerHeight / 2));
                markerDrawable.draw(canvas);
                canvas.drawText(string, p.left - labelPaint.measureText(string) / 2, markerY, labelPaint);

                labelPaint.setColor(oldColor);
            } else {
                //绘制点
                canvas.drawCircle(p.left, y, 2.5F * density, linePaint);

                // A smaller white dot drawn over the line-colored one leaves a ring.
                int oldColor = linePaint.getColor();
                linePaint.setColor(0xffffffff);
                canvas.drawCircle(p.left, y, 1 * density, linePaint);
                linePaint.setColor(oldColor);
                //绘制点上面的文字
                if (!onlyShowSelected) {
                    // The text is centered by subtracting half its measured width, with its
                    // baseline one margin above the point.
                    canvas.drawText(string, p.left - labelPaint.measureText(string) / 2, y - labelMargin, labelPaint);
                }
            }
        }
    }

    /**
     * Builds one path through the visible points. Each segment is a cubic whose two control points
     * share the pair's midpoint x, one at the previous y and one at the current y, so the curve
     * leaves and enters each point horizontally.
     */
    private void drawCurve(Canvas canvas, int startIndex, int endIndex) {
        float lastY = 0;
        linePath.reset();
        for (int i = startIndex; i <= endIndex; i++) {
            ChartPoint p = points.get(i);
            final float y = p.getPointY();
            // The first visible point starts the path. Every later point also reads its
            // predecessor, which was laid out in the same onDraw pass.
            if (startIndex == i) {
                linePath.moveTo(p.left, y);
            } else {
                final ChartPoint pre = points.get(i - 1);
                linePath.cubicTo((pre.left + p.left) / 2, lastY, (pre.left + p.left) / 2, y, p.left, y);
            }
            lastY = y;
        }
        //画线
        final ChartPoint lastPoint = points.get(endIndex);
        final ChartPoint firstPoint = points.get(startIndex);
        canvas.drawPath(linePath, linePaint);
        //画线下面的阴影
        fillPath.set(linePath);
        fillPath.lineTo(lastPoint.left, lastPoint.gridBottom);
        fillPath.lineTo(firstPoint.left, firstPoint.gridBottom);
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);

        // Cleared after drawing, because it is rebuilt from linePath on every frame.
        fillPath.reset();
    }

    /**
     * For each visible point, draws a dashed vertical line from gridTop to gridBottom and centers
     * the bottom label under it, with its baseline at p.bottom.
     */
    private void drawGuides(Canvas canvas, int startIndex, int endIndex) {
        for (int i = startIndex; i <= endIndex; i++) {
            ChartPoint p = points.get(i);
            canvas.drawLine(p.left, p.gridTop, p.left, p.gridBottom, gridPaint);
            String label = p.getBottomLabel();
            canvas.drawText(label, p.left - labelPaint.measureText(label) / 2, p.bottom, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        int x = (int) event.getX();

        // Obtained on the first event and kept for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);//点击时停止滑动
                lastTouchX = x;
                // Resetting this to 0 marks the gesture as not yet dragged; ACTION_UP relies on
                // that to tell a tap from a drag.
                pendingScroll = 0;
                touchDownTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                // lastTouchX is updated after the switch, so each move applies only the distance
                // since the previous event. For example, lastTouchX 200 and x 170 give 30, and
                // scrollOffset drops by 30.
                pendingScroll = lastTouchX - x;

                if (Math.abs(pendingScroll) > 0) {
                    moveScroll();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag is a nonzero step left by the last move. moveScroll zeroes that step at
                // either end of the range.
                final boolean dragged = Math.abs(pendingScroll) > 0;
                if (dragged) {
                    // Settling snaps to the nearest point before the fling starts; the fling's
                    // positions then arrive through computeScroll.
                    pendingScroll = lastTouchX - x;
                    settleScroll();
                    flingScroll();
                }

                final long duration = System.currentTimeMillis() - touchDownTime;
                // A short touch without a drag counts as a tap and scrolls the touched x toward the
                // center.
                if (!dragged && duration < ViewConfiguration.getTapTimeout()) {
                    startScrollTo(x);
                }

                // Returning here skips the lastTouchX update below.
                return false;
        }
        lastTouchX = x;
        return true;
    }

    /**
     * Animates the scroller from x by the distance to the center. For example, with width 400 and
     * a tap at x 300, left is -100; the scroller runs from 300 to 200, and through pendingScroll =
     * lastTouchX - x in computeScroll, scrollOffset drops by 100, bringing the tapped spot to the
     * center.
     */
    private void startScrollTo(int x) {
        int left = getWidth() / 2 - x;
        scroller.startScroll(x, 0, left, 0);
        pendingScroll -= left / 100F;
        postInvalidate();
    }

    private void flingScroll() {
        // Velocity is in pixels per second. Below the platform's minimum fling velocity, nothing
        // moves after settling.
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        if (Math.abs(velocityX) > minFlingVelocity) {
            //惯性滑动
            scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * Applies the last step, clamps to the range, then snaps to the nearest point by rounding. For
     * example, itemWidth 100 and scrollOffset -260 give selectedIndex round(2.6) = 3 and
     * scrollOffset -300.
     */
    private void settleScroll() {
        scrollOffset -= pendingScroll;
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
        }
        // Scroller runs started by flingScroll begin at x 0, so computeScroll measures its deltas
        // from this origin.
        lastTouchX = 0;
        pendingScroll = 0;
        selectedIndex = Math.round(Math.abs(scrollOffset) * 1f / itemWidth);
        scrollOffset = -1 * selectedIndex * itemWidth;
        notifySelection();
        postInvalidate();
    }

    /**
     * Unlike settleScroll it does not snap, so the chart follows the finger freely. Reaching
     * either end zeroes the step and stops the scroller.
     */
    private void moveScroll() {
        scrollOffset -= pendingScroll;
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
            pendingScroll = 0;
            scroller.forceFinished(true);
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
            pendingScroll = 0;
            scroller.forceFinished(true);
        }
        // The selection follows the point nearest the center while moving, so one drag can notify
        // the listener several times.
        selectedIndex = Math.round(Math.abs(scrollOffset) * 1f / itemWidth);
        notifySelection();
        postInvalidate();
    }

    private void notifySelection() {
        // Repeats of the last reported index are skipped, so each change is delivered once.
        if (onValueChangeListener != null && selectedIndex != lastNotifiedIndex) {
            lastNotifiedIndex = selectedIndex;
            onValueChangeListener.onValueChanged(points.get(selectedIndex), selectedIndex);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller runs, each new position becomes a delta from lastTouchX. The final
        // position settles and snaps; intermediate positions move freely and advance lastTouchX.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            if (scroller.getCurrX() == scroller.getFinalX()) {
                pendingScroll = lastTouchX - x;
                settleScroll();
            } else {
                pendingScroll = lastTouchX - x;
                moveScroll();
                lastTouchX = x;
            }
        }
    }

    /**
     * Receives the point nearest the center and its index each time that index changes.
     */
    public interface OnValueChangeListener {
        void onValueChanged(ChartPoint p, int index);
    }

    public boolean getOnlyShowSelected() {
        return onlyShowSelected;
    }

    /**
     * Takes effect at the next redraw, since no invalidate is posted here.
     */
    public void setOnlyShowSelected(boolean onlyShowSelected) {
        this.onlyShowSelected = onlyShowSelected;
    }

}
