/*
 * Draws a row of boxes for a verification code. Each box is an underline bar, typed characters sit
 * centered above their bars, and in edit mode a blinking cursor marks the next empty box. Sizes
 * come from dp defaults scaled by density, optionally overridden by XML attributes, and fix the
 * measured size. Text arrives only through setContent and deleteLastChar. Blinking is a
 * self-reposting runnable that invalidates every 800 ms while onDraw toggles the cursor.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalderio.fsb.R;

public class SmsInputView extends View {
    public static final int DEFAULT_GAP = 14;
    public static final int DEFAULT_BOX_SIZE = 36;
    public static final int DEFAULT_LINE_WIDTH = 1;
    public static final int DEFAULT_SMS_COUNT = 4;
    public static final float DEFAULT_TEXT_SIZE = 20;
    public static final int DEFAULT_TEXT_MARGIN = 7;
    public static final int DEFAULT_UNDERLINE_MARGIN = 10;
    public static final int DEFAULT_CURSOR_WIDTH = 2;
    public static final int CURSOR_BLINK_INTERVAL = 800;

    Paint underlinePaint;
    Paint textPaint;
    Paint cursorPaint;
    private StringBuilder text;
    private int textMarginTop;
    private int underlineOffset;
    private int measuredWidth;
    private int measuredHeight;
    private int smsCount;
    private int boxWidth;
    private int lineWidth;
    private int boxGap = DEFAULT_GAP;
    private float textSize;
    private int textHeight;
    boolean editMode;
    private int cursorWidth;
    boolean cursorVisible;
    /**
     * Reposts itself until removed; startBlink and stopBlink remove pending copies so only one
     * chain runs.
     */
    Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(blinkRunnable, CURSOR_BLINK_INTERVAL);
        }
    };

    public SmsInputView(Context context) {
        this(context, null);
    }

    public SmsInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run before initPaints, because the text paint takes the textSize it
        // computes.
        readAttributes(context, attrs);
        initPaints();
        text = new StringBuilder();
    }

    private void initPaints() {
        underlinePaint = new Paint();
        underlinePaint.setColor(getResources().getColor(R.color.black));
        underlinePaint.setAntiAlias(true);
        underlinePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.app_text_color));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        cursorPaint = new Paint();
        cursorPaint.setColor(getResources().getColor(R.color.app_text_color));
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.FILL);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray custom = context.obtainStyledAttributes(attrs, R.styleable.SmsInputView);
        float density = getResources().getDisplayMetrics().density;
        boxGap = (int) (density * DEFAULT_GAP);
        underlineOffset = (int) (density * DEFAULT_UNDERLINE_MARGIN);
        textMarginTop = (int) (density * DEFAULT_TEXT_MARGIN);
        boxWidth = (int) (density * DEFAULT_BOX_SIZE);
        lineWidth = (int) (density * DEFAULT_LINE_WIDTH);
        cursorWidth = (int) (density * DEFAULT_CURSOR_WIDTH);
        // The 20 sp default is converted with the display metrics, so it follows the font scale as
        // well as density.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, getResources().getDisplayMetrics());
        // Attributes are read by index in the SmsInputView styleable: 0 gap, 1 text size, 2 box
        // width, 3 line width, 4 box count. Missing ones keep the defaults above.
        boxGap = custom.getDimensionPixelSize(0, boxGap);
        smsCount = custom.getInt(4, DEFAULT_SMS_COUNT);
        boxWidth = custom.getDimensionPixelSize(2, boxWidth);
        lineWidth = custom.getDimensionPixelSize(3, lineWidth);
        textSize = custom.getDimension(1, textSize);
        // n boxes with n-1 gaps between them. For example, density 2 gives gap 28 and box 72, so 4
        // boxes measure 28*3 + 72*4 = 372 px.
        measuredWidth = boxGap * smsCount - boxGap + boxWidth * smsCount;
        textHeight = getTextHeight();
        // Stacked top to bottom: top margin, text line, gap above the underline, underline
        // thickness.
        measuredHeight = lineWidth + textHeight + underlineOffset + textMarginTop;
        custom.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBoxes(canvas);
        drawText(canvas);
        if (editMode) {
            drawCursor(canvas);
        }
    }

    private void drawCursor(Canvas canvas) {
        int textLength = text.length();
        if (textLength < smsCount) {
            // Each draw flips the flag, so the cursor appears on every other frame; any extra
            // invalidate, such as from setContent, also advances the phase.
            if (cursorVisible) {
                cursorVisible = false;
            } else {
                // Centers the cursor in the first empty box. For example, with 2 chars, box 72,
                // gap 28 and cursor 4: 2*100 + 36 - 2 = 234.
                int x = textLength * (boxWidth + boxGap) + boxWidth / 2 - cursorWidth / 2;
                int y = textMarginTop + 3;
                canvas.drawRect(x, y, x + cursorWidth, y + textHeight, cursorPaint);
                cursorVisible = true;
            }
        } else {
            // Once every box is filled, the cursor is not drawn and blinking stops.
            stopBlink();
        }
    }

    public void setEditMode(boolean editable) {
        editMode = editable;
        if (editable) {
            startBlink();
        } else {
            stopBlink();
            // Redraws once so a visible cursor is erased.
            invalidate();
        }
    }

    private void startBlink() {
        removeCallbacks(blinkRunnable);
        postDelayed(blinkRunnable, 100);
    }

    private void stopBlink() {
        removeCallbacks(blinkRunnable);
    }

    private void drawText(Canvas canvas) {
        for (int i = 0; i < text.length(); i++) {
            String txt = "" + text.charAt(i);
            int textWidth = measureTextWidth(txt);
            // Same centering as the cursor, using the character's measured width.
            int offsetX = (boxWidth + boxGap) * i + boxWidth / 2 - textWidth / 2;
            canvas.drawText(txt, offsetX, textMarginTop + textHeight, textPaint);
        }
    }

    private void drawBoxes(Canvas canvas) {
        for (int i = 0; i < smsCount; i++) {
            // Bar i spans boxWidth from x = i*(box+gap). Vertically it runs from the end of the
            // underline gap to the bottom of the view, so it is lineWidth thick.
            canvas.drawRect(boxWidth * i + boxGap * i, textMarginTop + textHeight + underlineOffset, boxWidth * (i + 1) + boxGap * i, measuredHeight, underlinePaint);
        }
    }

    public void setContent(String txt) {
        // Replaces the whole text and restarts blinking so the cursor moves to the new first empty
        // box.
        text = new StringBuilder();
        text.append(txt);
        invalidate();
        startBlink();
    }

    public void deleteLastChar() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
        }
        invalidate();
    }

    public int getSmsCount() {
        return smsCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs and always reports the size computed in readAttributes.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the blink chain so nothing is reposted after the view leaves the window.
        stopBlink();
    }

    private int getTextHeight() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        String text = "1234567890";
        paint.measureText(text);
        // Line height is descent minus ascent at textSize, used for both the text line and the
        // cursor height.
        return (int) (paint.descent() - paint.ascent());
    }

    private int measureTextWidth(String txt) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(txt);
    }

    public int getWidthEx() {
        return measuredWidth;
    }

    public int getHeightEx() {
        return measuredHeight;
    }
}
