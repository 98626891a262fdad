/*
 * Walks the app's launch screens under Robolectric against a local StubServer whose splash-ad list
 * each test sets through startServer before it builds an activity. Each step builds one activity,
 * advances the main looper in small slices until that activity records the next Intent it started,
 * and then builds the next screen from that Intent, so the chain of splash, guide, channel choice
 * and home is followed without a real activity stack. The UserPrefs first-time and
 * channel-selected flags decide where the splash goes, and the later-run tests set both before
 * building it. tearDown stops the server only when one was started.
 */
package com.zalderio.fsb.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.common.basecomponent.activity.BaseWebViewActivity;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeActivity;
import com.zalderio.fsb.news.detail.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The app's start against the stand-in server: splash, guide, channel choice, home; and the
 * splash ads of a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Null until startServer runs, which is why tearDown checks it before stopping.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Storage and location permissions are granted to the application before any activity is
        // built, so the screens' permission checks find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The list name "ads" and a JSON array are handed to Recorder.startServerWithList; "[]" leaves
     * the splash with no ads at all.
     */
    private void startServer(String ads) throws Exception {
        // The seed's splash ads are replaced by the given ones (expire times in epoch ms).
        server = Recorder.startServerWithList("ads", ads);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the main looper in steps of 10 ms (while network answers arrive on other threads)
     * until the activity has started another one.
     */
    private static Intent awaitNextActivity(Activity activity, long maxMs) throws InterruptedException {
        // Each pass idles 10 ms of looper time, so maxMs 3000 allows up to 300 passes; the 2 ms
        // real sleep gives server replies on other threads time to post to the main queue.
        // getNextStartedActivity takes the Intent off Robolectric's queue, so a second wait on the
        // same activity only sees a later start, and null means nothing was started within maxMs
        // of looper time.
        for (long t = 0; t < maxMs; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(2);
        }
        return null;
    }

    /**
     * A null Intent fails here with a readable message instead of a NullPointerException;
     * otherwise the started component's class name is returned for comparison.
     */
    private static String target(Intent intent) {
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunGoesFromSplashThroughGuideAndChannelChoiceToHome() throws Exception {
        startServer("[]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitNextActivity(splash, 3000);
        assertEquals(UserGuideActivity.class.getName(), target(next));
        assertTrue(splash.isFinishing());
        // the 2 s timer and the permission answer route once
        assertEquals(null, awaitNextActivity(splash, 3000));

        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Jumping to the last guide page without animation (false) makes the fake drag below start
        // from the end.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // swiping on past the last page enters
        pager.beginFakeDrag();
        // A drag of -200 px moves the content left, toward a page after the last one.
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        next = awaitNextActivity(guide, 500);
        assertEquals(UserChannelSelectActivity.class.getName(), target(next));
        // Leaving the guide clears the first-time flag; the later-run tests set the same flag by
        // hand to skip the guide.
        assertFalse(UserPrefs.isV2FirstTime());

        UserChannelSelectActivity select = Robolectric.buildActivity(UserChannelSelectActivity.class, next).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.gv_channel);
        // The channel list arrives from the server asynchronously, so the grid is polled for up to
        // 300 slices until its adapter holds items.
        for (int i = 0; i < 300 && grid.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        // the seed has five columns, one of them required: the grid shows the other four
        assertEquals(4, grid.getAdapter().getCount());
        // A real item view is built for position 1 so performItemClick can hand it to the grid's
        // listener, with the same 1 as the id.
        View item = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(item, 1, 1);
        select.findViewById(R.id.tv_select_finished).performClick();
        next = awaitNextActivity(select, 3000);
        assertEquals(HomeActivity.class.getName(), target(next));
        assertTrue(UserPrefs.isChannelSelected());
    }

    /** With the server out of reach the channel choice shows the network error; a tap on it reloads. */
    @Test
    public void channelChoiceShowsTheNetworkErrorAndATapReloads() throws Exception {
        startServer("[]");
        // The server is still started so its base URL can be restored later, but the app is first
        // pointed at port 1 on loopback, where the channel request is expected to fail.
        ServerConfig.setLocalServer("http://127.0.0.1:1");
        UserChannelSelectActivity select = Robolectric.buildActivity(UserChannelSelectActivity.class).setup().get();
        ViewGroup content = (ViewGroup) select.findViewById(R.id.content_layout);
        // The last child of content_layout is taken as the loading/error view laid over the
        // content; the tap later goes to this view.
        View error = content.getChildAt(content.getChildCount() - 1);
        // the loading view's message line, below its progress bar and image
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) error).getChildAt(0)).getChildAt(2);
        for (int i = 0; i < 300 && !"网络不可用，点击重试".equals(message.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        assertEquals("网络不可用，点击重试", message.getText().toString());
        assertTrue(select.isLoadingVisible());

        // The app is pointed back at the live server before the tap, so the reload the tap starts
        // can succeed and fill the grid.
        ServerConfig.setLocalServer(server.baseUrl());
        error.performClick();
        GridView grid = (GridView) select.findViewById(R.id.gv_channel);
        for (int i = 0; i < 300 && grid.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        assertEquals(4, grid.getAdapter().getCount());
        assertFalse(select.isLoadingVisible());
    }

    @Test
    public void laterRunDropsExpiredAdsAndOpensTheAdTapped() throws Exception {
        long now = System.currentTimeMillis();
        String pic = "\"{base}/static/ad.png\"";
        // Ad 1 expired a minute ago (now - 60000) and ad 2 expires a day ahead (now + 86400000 ms
        // = 24 h); the URL checked after the tap shows {base} expanded to the server's base URL.
        startServer("[{\"advertId\": 1, \"advertPic\": " + pic + ", \"delayTime\": 3000, \"expireTime\": \"" + (now - 60000)
                + "\", \"jumpTarget\": \"{base}/h5/old.html\", \"jumpType\": 25},"
                + " {\"advertId\": 2, \"advertPic\": " + pic + ", \"delayTime\": 3000, \"expireTime\": \"" + (now + 86400000)
                + "\", \"jumpTarget\": \"{base}/h5/new.html\", \"jumpType\": 25}]");
        // Both flags set means the splash skips guide and channel choice and goes straight home
        // once the ads are done.
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View countdown = splash.findViewById(R.id.tv_countdown);
        // The countdown turns visible only once an unexpired ad is shown; up to 150 slices of 10
        // ms are allowed.
        for (int i = 0; i < 150 && countdown.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        assertEquals(View.VISIBLE, countdown.getVisibility());

        // Ad 2's jumpTarget is the one opened, so the expired ad 1 was dropped before display.
        splash.findViewById(R.id.iv_ads).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), target(opened));
        assertEquals(server.baseUrl() + "/h5/new.html", opened.getStringExtra(BaseWebViewActivity.LOAD_URL_KEY));

        // with only the unexpired ad left the countdown lasts its 3 s, then home opens
        Intent home = awaitNextActivity(splash, 3500);
        assertEquals(HomeActivity.class.getName(), target(home));
    }

    @Test
    public void laterRunWithOnlyExpiredAdsGoesHomeAfterTwoSeconds() throws Exception {
        // A single ad that expired a minute ago, so nothing is left to show.
        startServer("[{\"advertId\": 1, \"advertPic\": \"{base}/static/ad.png\", \"delayTime\": 3000, \"expireTime\": \""
                + (System.currentTimeMillis() - 60000) + "\", \"jumpTarget\": \"x\", \"jumpType\": 25}]");
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitNextActivity(splash, 3000);
        assertEquals(HomeActivity.class.getName(), target(next));
        // The countdown stays gone because no ad was shown, and home is reached within the 3000 ms
        // wait.
        assertEquals(View.GONE, splash.findViewById(R.id.tv_countdown).getVisibility());
    }
}
