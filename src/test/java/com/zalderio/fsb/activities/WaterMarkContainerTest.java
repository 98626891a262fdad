package com.zalderio.fsb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The campaign overlay: a new frame sits centred 100 px above the bottom, and a drag that starts
 * on it moves it by the finger's offset.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkContainerTest {

    @Test
    public void dragMovesTheTouchedFrame() {
        WaterMarkContainer container = new WaterMarkContainer(RuntimeEnvironment.getApplication());
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 1920);
        container.addFrame(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888), 1);
        ContentFrame frame = container.getContentFrame();
        assertEquals(440f, frame.topLeft.x, 0.01f);
        assertEquals(1740f, frame.topLeft.y, 0.01f);

        touch(container, MotionEvent.ACTION_DOWN, 540, 1780);
        touch(container, MotionEvent.ACTION_MOVE, 590, 1810);
        touch(container, MotionEvent.ACTION_UP, 590, 1810);

        assertSame(frame, container.getContentFrame());
        assertEquals(490f, frame.topLeft.x, 0.01f);
        assertEquals(1770f, frame.topLeft.y, 0.01f);
        float[] values = new float[9];
        frame.getMatrix().getValues(values);
        assertEquals(490f, values[2], 0.01f);
        assertEquals(1770f, values[5], 0.01f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
