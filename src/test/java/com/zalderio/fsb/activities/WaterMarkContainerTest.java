/*
 * Each test lays out the container by hand with measure and layout, adds the frame, and dispatches
 * MotionEvents built by the two touch helpers. It then reads the frame's topLeft point and its
 * matrix values.
 */
package com.zalderio.fsb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The campaign overlay: a new frame sits centred 100 px above the bottom, a drag that starts on it
 * moves it by the finger's offset, and a pinch scales it about its centre.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkContainerTest {

    /** A 1080 x 1920 container holding one 200 x 80 frame. */
    private static WaterMarkContainer containerWithFrame() {
        WaterMarkContainer container = new WaterMarkContainer(RuntimeEnvironment.getApplication());
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 1920);
        container.addFrame(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888), 1);
        return container;
    }

    @Test
    public void dragMovesTheTouchedFrame() {
        WaterMarkContainer container = containerWithFrame();
        ContentFrame frame = container.getContentFrame();
        // Centred across the width: (1080 - 200) / 2 = 440. Placed 100 px above the bottom: 1920 -
        // 100 - 80 = 1740.
        assertEquals(440f, frame.topLeft.x, 0.01f);
        assertEquals(1740f, frame.topLeft.y, 0.01f);

        // The press lands on the frame's centre, so the drag starts on the frame.
        touch(container, MotionEvent.ACTION_DOWN, 540, 1780);
        touch(container, MotionEvent.ACTION_MOVE, 590, 1810);
        touch(container, MotionEvent.ACTION_UP, 590, 1810);

        assertSame(frame, container.getContentFrame());
        // The finger moves by (+50, +30), so the top-left goes from (440, 1740) to (490, 1770).
        assertEquals(490f, frame.topLeft.x, 0.01f);
        assertEquals(1770f, frame.topLeft.y, 0.01f);
        float[] values = new float[9];
        frame.getMatrix().getValues(values);
        // The matrix translation at indices 2 and 5 must follow topLeft to the same point.
        assertEquals(490f, values[2], 0.01f);
        assertEquals(1770f, values[5], 0.01f);
    }

    /** Two fingers moving apart from 100 px to 200 px scale the frame twice about its centre. */
    @Test
    public void pinchScalesTheFrameAboutItsCentre() {
        WaterMarkContainer container = containerWithFrame();
        ContentFrame frame = container.getContentFrame();

        // the frame spans (440, 1740) to (640, 1820): its centre is (540, 1780)
        touch(container, MotionEvent.ACTION_DOWN, 540, 1780);
        // The second finger, given as pointer index 1 in the action bits, goes down 100 px to the
        // right of the first.
        touch(container, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540, 1780, 640, 1780);
        touch(container, MotionEvent.ACTION_MOVE, 540, 1780, 640, 1780);
        // The spread grows from 100 to 200 px, a scale of 2; about the centre (540, 1780) the
        // top-left becomes 540 - 2 × 100 = 340 and 1780 - 2 × 40 = 1700.
        touch(container, MotionEvent.ACTION_MOVE, 540, 1780, 740, 1780);

        float[] values = new float[9];
        frame.getMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, values[Matrix.MSCALE_Y], 0.01f);
        assertEquals(340f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(1700f, values[Matrix.MTRANS_Y], 0.01f);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1 at the given points; the event is recycled after
     * dispatch, so the view must not keep it.
     */
    private static void touch(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] at = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // This builds a single-pointer event at (x, y) with no meta state, sent and recycled like
        // the two-pointer one.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
