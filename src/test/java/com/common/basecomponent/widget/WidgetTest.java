/*
 * Robolectric tests that build two widgets in a started activity and check the view state that
 * results. DividerLine is built from an attribute set, and its line visibility and colour are
 * checked. ViewStubCompat is swapped for a given view inside its parent. Each test creates its own
 * activity, so the tests share no state.
 */
package com.common.basecomponent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.basecomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void dividerLineShowsThePartsOfItsModeInItsLineColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes come from Robolectric's attribute-set builder, so DividerLine reads them
        // as it would from a layout. The assertions below expect mode "3" to hide the top line and
        // show both the blank and the bottom line.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mode, "3")
                .addAttribute(R.attr.lineColor, "@color/black_color_50")
                .build();
        DividerLine line = new DividerLine(activity, attrs);

        assertEquals(View.GONE, line.findViewById(R.id.divider_line_top).getVisibility());
        assertEquals(View.VISIBLE, line.findViewById(R.id.divider_blank).getVisibility());
        View bottom = line.findViewById(R.id.divider_line_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // The bottom line's background must be a ColorDrawable for the cast to work. Its colour is
        // compared with the resolved resource colour, so DividerLine has to resolve the
        // "@color/..." reference.
        assertEquals(activity.getResources().getColor(R.color.black_color_50), ((ColorDrawable) bottom.getBackground()).getColor());
    }

    @Test
    public void viewStubCompatIsReplacedByTheGivenViewInItsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        // A first child is added so that the stub sits at index 1, and the test can then check
        // that the replacement takes the same index.
        parent.addView(new View(activity));
        ViewStubCompat stub = new ViewStubCompat(activity, null);
        stub.setId(R.id.divider);
        parent.addView(stub, new LinearLayout.LayoutParams(100, 50));
        TextView video = new TextView(activity);
        // Giving the view another parent first makes inflate handle a view that is still attached
        // elsewhere. The view must be detached before it can be added, because Android's addView
        // rejects a child that already has a parent.
        new FrameLayout(activity).addView(video);

        assertSame(video, stub.inflate(video));
        assertSame(video, parent.getChildAt(1));
        // Finding the video by the stub's id shows that the id moved to it. The height check shows
        // that the stub's 100x50 layout params carried over as well.
        assertSame(video, parent.findViewById(R.id.divider));
        assertEquals(50, video.getLayoutParams().height);
    }
}
