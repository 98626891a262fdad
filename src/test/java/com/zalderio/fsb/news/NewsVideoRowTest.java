/*
 * Drives the first news channel's video row inside a full HomeActivity. A tap on its cover plays
 * it, its praise is toggled twice and each state is read back from the server, and both scrolling
 * the row away and switching the channel tab return the player to its normal state. setUp starts
 * the server before pointing ServerConfig at it and before signing in, because the sign-in is
 * given that running server.
 */
package com.zalderio.fsb.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.event.EventBusHelper;
import com.zalderio.basebusiness.api.BehaviorApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.PraiseData;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import stubserver.StubServer;

/**
 * The video row of the news tab's first channel: a tap on its cover plays it inline, scrolling it
 * away or changing the channel tab releases it, and its praise button toggles the praise on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoRowTest {

    private static final String MOBILE = "13800000003";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);
        // A fresh bus: screens that earlier tests left open stay subscribed to the old one.
        java.lang.reflect.Field bus = EventBusHelper.class.getDeclaredField("instance");
        bus.setAccessible(true);
        // The receiver argument is null because the field is static; this clears the shared bus
        // reference before the home screen is built.
        bus.set(null, null);
        Recorder.signIn(context, server, MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoRowPlaysInlineIsReleasedOnScrollAndTabChangeAndTogglesPraise() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsListFragment page = null;
        // Polls for up to 200 rounds of 50 ms, about 10 s, until the first channel's page exists
        // and its adapter holds at least three items. find walks nested fragment managers, so it
        // finds the page whichever fragment hosts it.
        for (int i = 0; i < 200 && (page == null || page.getRecycleAdapter().getItemCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = NewsListFragmentTest.find(home.getSupportFragmentManager());
        }
        assertNotNull(page);
        NewsItemAdapter adapter = (NewsItemAdapter) page.getRecycleAdapter();
        int video = 0;
        // View type 23 identifies the video row here, and the loop stops at the first item of that
        // type.
        while (adapter.getItem(video).getViewType() != 23) {
            video++;
        }
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.id_recyclerview);
        // Adapter positions count the page's header rows before the data items. For example, with
        // one header and the video as item 2, the row sits at position 3.
        int row = page.getHeaderCount() + video;
        list.scrollToPosition(row);
        // Idling lets the RecyclerView lay out the scrolled-to row, so that
        // findViewHolderForAdapterPosition returns its holder.
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(row).itemView;

        item.findViewById(R.id.iv_icon).performClick();
        JCVideoPlayer player = (JCVideoPlayer) item.findViewById(R.id.video_player);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertTrue("the playing row shows its player", player.isShown());
        assertTrue(adapter.isVideoPlaying());

        item.findViewById(R.id.iv_praise).performClick();
        assertEquals(1, awaitPraiseStatus(1));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_praise).performClick();
        assertEquals(0, awaitPraiseStatus(0));

        // Scrolling to the top takes the video row off screen, and the test expects that to
        // release the player and clear the adapter's playing flag.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertFalse(adapter.isVideoPlaying());

        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_icon).performClick();
        // After the scrolling, a different holder may be bound at that position, so the player is
        // looked up again before its state is checked.
        player = (JCVideoPlayer) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_player);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertFalse(adapter.isVideoPlaying());
    }

    /**
     * Polls praiseStatus up to 40 times, 50 ms apart, until the server reports the expected value.
     * It then drains the main looper for 10 more rounds so that the app's own callback runs before
     * the next tap. It returns the last status read, so a timeout surfaces as a failed
     * assertEquals in the caller.
     */
    private int awaitPraiseStatus(int expected) throws InterruptedException {
        int status = praiseStatus();
        for (int i = 0; i < 40 && status != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = praiseStatus();
        }
        // the server has the new state before the app's own callback has landed
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status;
    }

    /**
     * Asks the server directly for the praise state of id v1 and blocks on the recorder until the
     * reply arrives.
     */
    private int praiseStatus() throws InterruptedException {
        Recorder<PraiseData> status = new Recorder<PraiseData>() {
        };
        BehaviorApi.getPraiseStatus(context, "v1", status);
        status.await();
        return status.data.getPraiseStatus();
    }
}
