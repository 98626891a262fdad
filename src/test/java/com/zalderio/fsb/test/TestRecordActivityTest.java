/*
 * Presses and holds the record view with synthetic touch events and checks that the state text
 * first shows the volume level. After at least 100 ms it releases and checks that the text then
 * reports a duration no shorter than the time held.
 */
package com.zalderio.fsb.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalderio.fsb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hold to record (the recorder is Android's shadow under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class TestRecordActivityTest {

    private static void touch(View view, int action) {
        // Down time and event time are both now; the point (10, 10) only has to fall inside the
        // view.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    @Test
    public void holdingRecordsAndReleaseShowsTheDuration() throws Exception {
        TestRecordActivity activity = Robolectric.buildActivity(TestRecordActivity.class).setup().get();
        View record = activity.findViewById(R.id.record);
        TextView state = (TextView) activity.findViewById(R.id.record_state);

        touch(record, MotionEvent.ACTION_DOWN);
        // the first poll shows the volume: silence is 1
        assertEquals("1", state.getText().toString());
        Thread.sleep(100);
        touch(record, MotionEvent.ACTION_UP);
        String text = state.getText().toString();
        assertTrue(text, text.startsWith("duration = "));
        // Parses the number after "duration = "; sleeping 100 ms between down and up makes 100 the
        // lower bound, so "duration = 104" passes and "duration = 90" fails.
        assertTrue(text, Integer.parseInt(text.substring("duration = ".length())) >= 100);
    }
}
