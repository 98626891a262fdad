/*
 * Opens ExpertInfoActivity for expert e1 from pain p2 against a local StubServer and checks what
 * the page builds from the server's data. openExpertPage is shared by both tests: it sends the
 * request and waits for the pager to get its adapter. The first test checks the header, the pain
 * tabs and the intro/more toggles; the second goes into the first tab's fragment and expands and
 * collapses its article list. Each test starts its own server, points ServerConfig at it and stops
 * it in tearDown.
 */
package com.zalderio.fsb.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Expert info: the stand-in server's expert with one tab per pain point, the pain the screen was
 * opened for first.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertInfoActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens e1's page from pain p2 and runs the looper until its pain tabs are set. */
    private static ExpertInfoActivity openExpertPage() throws InterruptedException {
        ComponentData request = new ComponentData();
        request.setComponentId("e1");
        request.setPainId("p2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertInfoActivity.class)
                .putExtra("request_key", request);
        ExpertInfoActivity activity = Robolectric.buildActivity(ExpertInfoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsExpertWithOneTabPerPainCurrentFirst() throws Exception {
        ExpertInfoActivity activity = openExpertPage();
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();

        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_expert_name)).getText().toString());
        // Two pain tabs, the first titled with p2's pain because the page was opened from p2.
        assertEquals(2, adapter.getCount());
        assertEquals("肩颈酸痛", adapter.getPageTitle(0));
        assertEquals("血糖偏高", adapter.getPageTitle(1));

        // after the intro, 更多 shows the tab row and stays selected
        activity.findViewById(R.id.expert_intro).performClick();
        // Idling runs any work the click posted before the next view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View more = activity.findViewById(R.id.expert_more);
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(more.isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void painTabShowsThreeArticlesThenAllThenThreeAgain() throws Exception {
        ExpertInfoActivity activity = openExpertPage();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The fragment's getView must be non-null here, so getItem(0) has to give back the
        // fragment the pager already shows rather than a fresh one.
        Fragment painTab = ((CommonFragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView list = (RecyclerView) painTab.getView().findViewById(R.id.id_recyclerview);
        // The tab's articles load separately from the page, so the list is polled up to 100 × 50
        // ms until it has rows.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // e1 has four articles on p2: three of them and a "more" row
        assertEquals(4, list.getAdapter().getItemCount());
        // View type 0 is an article row and type 1 the "more" row at the end.
        assertEquals(0, list.getAdapter().getItemViewType(2));
        assertEquals(1, list.getAdapter().getItemViewType(3));

        // findViewHolderForAdapterPosition only finds holders for laid-out rows, so the list is
        // laid out before each tap.
        layout(list);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Expanding shows all four articles (types 0 at 0 to 3) plus a type 2 row at the end, 4 +
        // 1 = 5 rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(3));
        assertEquals(2, list.getAdapter().getItemViewType(4));

        layout(list);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Tapping the type 2 row collapses back to three articles and the "more" row.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(3));
    }

    /**
     * A fixed 720 × 1280 exact size gives the list room to lay out and bind every row the taps
     * need.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
