/*
 * Draws a horizontal scale made of one coloured segment per BarItem, with rounded ends, labels
 * below, boundary values above and a triangular marker at the current value. setData supplies the
 * items, unit and integer flag, and setCurrentValue moves the marker; both trigger a redraw.
 * onDraw splits the width equally and writes each segment's width back into its item.
 * getIndicatorOffset reads those widths, so the marker position comes from the drawing pass
 * itself.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalderio.fsb.R;

import java.util.List;

public class IndicateBarView extends View {

    private Paint barPaint;
    private TextPaint textPaint;
    private Path indicatorPath;

    private float density;

    private float gapSize;
    private float dividerWidth;
    private float strokeWidth;

    private float textHeight;

    /**
     * Null or empty draws nothing at all.
     */
    private List<BarItem> items;

    /**
     * Defaults to 25, so the marker is drawn even if setCurrentValue is never called.
     */
    private float currentValue = 25;
    private String unit;
    private boolean showIntegers;

    public IndicateBarView(Context context) {
        this(context, null);
    }

    public IndicateBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicateBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Software rendering is needed for setShadowLayer on the marker path, which hardware
        // acceleration does not draw for shapes on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        density = getResources().getDisplayMetrics().density;

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        int textColor = ContextCompat.getColor(context, R.color.common_text_color);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(13 * density);

        textHeight = measureTextHeight(textPaint);

        // A 9dp-wide shape from y = -5dp to +5dp, square on top with its point at (0, 5dp). It is
        // drawn after translating the canvas to the marker position on the bar's centre line.
        indicatorPath = new Path();
        indicatorPath.moveTo(-4.5f * density, -5 * density);
        indicatorPath.lineTo(4.5f * density, -5 * density);
        indicatorPath.lineTo(4.5f * density, 0);
        indicatorPath.lineTo(0, 5 * density);
        indicatorPath.lineTo(-4.5f * density, 0);
        indicatorPath.close();

        gapSize = 5 * density;
        strokeWidth = 4.5f * density;

        barPaint.setStrokeWidth(strokeWidth);

        dividerWidth = 3 * density;
    }

    private float measureTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One text line plus a gap on each side of the bar, plus its thickness and padding. At
        // density 1 with 15 px text: (15 + 5) * 2 + 4.5 = 44.5, truncated to 44.
        int height = (int) ((textHeight + gapSize) * 2 + strokeWidth + getPaddingBottom() + getPaddingTop());
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (items != null && items.size() > 0) {
            int width = getWidth();
            int height = getHeight();
            float halfStrokeWidth = strokeWidth / 2.0f;
            // The bar runs along the vertical centre, with values above it and labels below.
            float offsetY = height / 2;
            float offsetX = halfStrokeWidth;

            int size = items.size();
            int count = size - 1;

            BarItem firstItem = items.get(0);
            // The division is integer, so a width of 301 over 3 items gives 100. The last
            // segment's line still reaches the right edge, but its stored width and label position
            // use 100.
            float averageWidth = getWidth() / items.size();

            barPaint.setColor(firstItem.color);
            // Left rounded end: a circle of radius half the stroke in the first item's colour.
            canvas.drawCircle(offsetX, offsetY, halfStrokeWidth, barPaint);

            for (int i = 0; i <= count; i++) {
                BarItem item = items.get(i);
                float barWidth;
                barPaint.setColor(item.color);

                if (i < count) {
                    item.barWidth = barWidth = averageWidth;
                    canvas.drawLine(offsetX, offsetY, offsetX + barWidth, offsetY, barPaint);
                } else {
                    item.barWidth = barWidth = averageWidth;
                    canvas.drawLine(offsetX, offsetY, width - halfStrokeWidth, offsetY, barPaint);
                }

                // Label centred under its segment, with its baseline one text height below the
                // bar's bottom edge.
                canvas.drawText(item.label,
                        offsetX + barWidth / 2 - textPaint.measureText(item.label) / 2,
                        offsetY + strokeWidth / 2 + textHeight,
                        textPaint);

                offsetX += barWidth;
            }

            // Right rounded end, using the last item's colour that is still on the paint.
            canvas.drawCircle(width - halfStrokeWidth, offsetY, halfStrokeWidth, barPaint);
            barPaint.setColor(Color.WHITE);

            //分割线
            offsetX = halfStrokeWidth;
            // Only the size - 1 inner boundaries are marked, each as a short white break labelled
            // with the following item's value. Items starting at 0, 18.5 and 24 show "18.5" and
            // "24"; the first item's value never appears.
            for (int i = 0; i < count; i++) {
                BarItem item = items.get(i);
                offsetX += item.barWidth;
                canvas.drawLine(offsetX - dividerWidth / 2, offsetY, offsetX + dividerWidth / 2, offsetY, barPaint);

                BarItem nextItem = items.get(i + 1);
                // With showIntegers the value is truncated, so 18.5 shows as "18".
                String valueText = showIntegers ? String.valueOf((int) nextItem.value) : String.valueOf(nextItem.value);
                valueText += (unit != null ? unit : "");
                canvas.drawText(valueText,
                        offsetX - textPaint.measureText(valueText) / 2,
                        offsetY - strokeWidth / 2 - gapSize,
                        textPaint);
            }

            //指示定位线
            if (currentValue > 0) {
                offsetX = getIndicatorOffset();
                canvas.save();
                canvas.translate(offsetX, offsetY);
                barPaint.setColor(Color.WHITE);
                // The shadow is set only for the marker and cleared right after, so bars drawn on
                // later passes get none.
                barPaint.setShadowLayer(3 * density, 1 * density, 1 * density, 0xFF999999);
                canvas.drawPath(indicatorPath, barPaint);
                barPaint.clearShadowLayer();
                canvas.restore();
            }
        }
    }

    /**
     * Sums segment widths until the first item whose max is at least currentValue, then
     * interpolates inside it. Widths 100 and 100 with ranges 0–18.5 and 18.5–24 and value 21 give
     * 100 + 2.5 / 5.5 * 100 ≈ 145.5. If max is not above value, the marker sits mid-segment. If no
     * max reaches the value, the marker lands at the summed width.
     */
    private float getIndicatorOffset() {
        float realLeft = 0;
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            if (!(item.getMax() >= currentValue)) {
                //还没找到正确的定位区块
                realLeft += item.barWidth;
            } else {
                if (item.getMax() > item.getValue()) {
                    realLeft += (currentValue - item.getValue()) / (item.getMax() - item.getValue()) * item.barWidth;
                } else {
                    realLeft += item.barWidth / 2.0f;
                }
                break;
            }
        }
        return realLeft;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * The list is kept as given, and onDraw writes barWidth into these same items.
     */
    public void setData(List<BarItem> items, String unit, boolean showIntegers) {
        this.items = items;
        this.unit = unit;
        this.showIntegers = showIntegers;
        invalidate();
    }

    public List<BarItem> getItems() {
        return items;
    }

    /**
     * value is a segment's lower bound, printed at its left boundary, and max is its upper bound
     * for placing the marker. barWidth is filled in by onDraw.
     */
    public static class BarItem {
        private String label;
        private float value;
        private float max;
        private int color;

        private float barWidth;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getMax() {
            return max;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
