/*
 * Saves a channel choice on the local StubServer through ComponentApi, builds HomeActivity, opens
 * the channel editor from the news tab's edit icon, adds one column and goes back, then checks
 * both the rebuilt news pager and the columns the server now holds. setUp points ServerConfig at a
 * server started on a free port and replaces the event bus before any screen is built. Screens and
 * answers are driven by pumping the main looper while background threads deliver network replies;
 * await gives up silently, so each wait is followed by an assertion that reports a timeout.
 */
package com.zalderio.fsb.main.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.event.EventBusHelper;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Channel editing from the news tab's "+", against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditActivityTest {

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl carries it to ServerConfig, which must
        // happen before any activity sends a request.
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // Both flags are set before HomeActivity is built in the test, so its start-up reads these
        // values and not ones left by another test.
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);
        // A fresh bus: screens that earlier tests left open stay subscribed to the old one.
        java.lang.reflect.Field bus = EventBusHelper.class.getDeclaredField("instance");
        // The null target addresses a static field; writing null discards the bus that screens
        // from earlier tests are still registered with.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * At most 300 steps of 10 ms looper time, about 3 s; the 2 ms real sleep gives the network
     * threads time to post their answers.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
    }

    /**
     * Only the id and enableStatus are filled; in the choice below 1 marks a chosen column and 0
     * one left out.
     */
    private static NewsColumnModel column(String id, int enableStatus) {
        NewsColumnModel column = new NewsColumnModel();
        column.setComponentId(id);
        column.setEnableStatus(enableStatus);
        return column;
    }

    /**
     * Reads the saved member columns back from the server and blocks on the Recorder until the
     * answer arrives, so the caller gets titles in server order.
     */
    private List<String> memberColumnTitles() throws Exception {
        Recorder<List<NewsColumnModel>> columns = new Recorder<List<NewsColumnModel>>() {
        };
        ComponentApi.getMemberColumn(context, columns);
        List<String> titles = new ArrayList<>();
        for (NewsColumnModel column : columns.await().data) {
            titles.add(column.getTitle());
        }
        return titles;
    }

    @Test
    public void addingAChannelAndGoingBackSavesItAndRebuildsTheNewsTabs() throws Exception {
        // the first run's choice: 营养 (推荐 is required), the other three left out
        List<NewsColumnModel> choice = new ArrayList<>();
        // Column 1 is not sent: it is the required 推荐, so the home shows 推荐 plus the one enabled
        // column, 2 tabs.
        choice.add(column("2", 1));
        choice.add(column("3", 0));
        choice.add(column("4", 0));
        choice.add(column("5", 0));
        Recorder<String> chosen = new Recorder<String>() {
        };
        // The choice is saved before HomeActivity is built, so the home's first column load
        // already sees it.
        ComponentApi.setMemberColumn(context, choice, chosen);
        assertTrue(chosen.await().success);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewPager tabs = (ViewPager) home.findViewById(R.id.viewpager);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0);
        assertEquals(2, tabs.getAdapter().getCount());

        home.findViewById(R.id.iv_edit_channel).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Robolectric only records the started intent, so the editor is built by hand from that
        // same intent and its extras.
        ChannelEditActivity edit = Robolectric.buildActivity(ChannelEditActivity.class, next).setup().get();
        final RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recy);
        // header, 推荐, 营养, header, +运动, +睡眠, +心理
        await(() -> grid.getAdapter().getItemCount() == 7 && grid.findViewHolderForAdapterPosition(4) != null);
        assertEquals(7, grid.getAdapter().getItemCount());
        // in edit mode the required 推荐 shows no delete mark, also once the grid is bound again
        View editButton = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_edit);
        editButton.performClick();
        // Rebinding every row checks that the hidden mark survives a second bind; waiting until no
        // layout is pending makes the holders current before their views are read.
        grid.getAdapter().notifyDataSetChanged();
        await(() -> !grid.isLayoutRequested());
        // Position 1 holds the required 推荐 and position 2 the chosen 营养, so only the latter shows
        // a delete mark.
        assertEquals(View.INVISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_edit).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_edit).getVisibility());
        // Edit mode is turned off again before the tap on position 4, the first column of the
        // unchosen group, 运动.
        editButton.performClick();
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv).performClick();

        // Going back finishes the editor and makes the home rebuild its tabs: 推荐, 营养 and the added
        // 运动 at index 2.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        await(() -> tabs.getAdapter().getCount() == 3);
        assertEquals("运动", tabs.getAdapter().getPageTitle(2).toString());
        List<String> expected = new ArrayList<>();
        expected.add("推荐");
        expected.add("营养");
        expected.add("运动");
        // the save goes out after the tabs are rebuilt
        List<String> saved = memberColumnTitles();
        // Polls up to 50 times, 20 ms apart plus each request's time, re-reading from the server
        // until the saved list matches.
        for (int i = 0; i < 50 && !expected.equals(saved); i++) {
            Thread.sleep(20);
            saved = memberColumnTitles();
        }
        assertEquals(expected, saved);
    }
}
