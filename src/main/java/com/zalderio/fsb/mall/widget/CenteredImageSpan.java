/*
 * ImageSpan that centers its drawable on the middle of the text line, instead of resting it on the
 * baseline.
 */
package com.zalderio.fsb.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    // Draws the drawable vertically centered on the text line.
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Here y is the baseline, ascent is negative and descent positive. With y = 100, ascent =
        // -40, descent = 10 and bounds.bottom = 30: (110 + 60) / 2 - 15 = 70, so the image spans
        // 70 to 100 around the text center at 85.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
