/*
 * Opens the message center, signed in on a local StubServer, and waits for its list. The test taps
 * the first message, checks the detail dialog, then asks MessageApi whether the tap marked that
 * message read.
 */
package com.zalderio.fsb.personal.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalderio.basebusiness.api.MessageApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.MessageUnReadData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private static final String MOBILE = "13800000005";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Recorder.signIn(app, server, MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(long millis) throws InterruptedException {
        // Steps the looper clock 100 ms at a time, so waitFor(2000) is 20 steps, each with a brief
        // real sleep for responses from other threads.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheMessagesAndATapShowsOneAndMarksItRead() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        waitFor(2000);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_recyclerview);
        // Measured and laid out so the list has child views to read and click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The message list is expected to be the first fragment the activity holds.
        MessageListFragment fragment = (MessageListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, fragment.getRecycleAdapter().getItemCount());
        assertEquals("欢迎加入", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        waitFor(1000);
        // The tapped message's detail shows as a dialog, so the latest dialog is the one the tap
        // opened.
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("感谢注册，开始记录你的健康生活吧。", ((TextView) detail.findViewById(android.R.id.message)).getText().toString());

        Recorder<MessageUnReadData> unread = new Recorder<MessageUnReadData>() {
        };
        MessageApi.getUnreadCount(app, unread);
        // Two messages, one of them opened by the tap, leave one unread: 2 − 1 = 1.
        assertEquals(1, unread.await().data.getUnReadNum());
    }
}
