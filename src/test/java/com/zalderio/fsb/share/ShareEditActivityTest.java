/*
 * Runs the article share screen against a local StubServer. The screen is built with a
 * ComponentData as its request_key extra, and the test polls the main looper until the server's
 * answers fill the title and greeting. A click on the first clickable share item then records a
 * ShareAction. The second test swaps in a server with no share templates and installs a handler on
 * the test thread to catch exceptions from response callbacks while the screen loads.
 */
package com.zalderio.fsb.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Sharing an article to WeChat: the screen is opened with the ComponentData the article page
 * passes, the first template fills the greeting, and the share carries the component's share URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEditActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        // SHARED is static, so shares from earlier tests are cleared to keep the size check at
        // one.
        ShareAction.SHARED.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shareArticleToWeChat() throws Exception {
        ComponentData article = new ComponentData();
        article.setComponentId("a1");
        article.setComponentType(19);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEditActivity.class)
                .putExtra("request_key", article);
        ShareEditActivity activity = Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
        TextView bless = (TextView) activity.findViewById(R.id.tv_bless);
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, until both the title and the
        // greeting are filled.
        for (int i = 0; i < 100 && (bless.getText().length() == 0 || title.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("愿你每天都元气满满！", bless.getText().toString());

        firstShareItem((ViewGroup) activity.findViewById(R.id.share)).performClick();
        // The recorded share is polled for in the same way, up to the same 5 s.
        for (int i = 0; i < 100 && ShareAction.SHARED.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, ShareAction.SHARED.size());
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        UMWeb web = (UMWeb) shared.getMedia();
        // The actual URL serves as the failure message, and only its ending is checked.
        assertTrue(web.toUrl(), web.toUrl().endsWith("/h5/article/a1.html?componentId=a1"));
        assertEquals("早餐怎么吃才健康", web.getTitle());
    }

    @Test
    public void noTemplatesLeaveTheGreetingEmpty() throws Exception {
        // The server from setUp is stopped and the field reassigned, so tearDown stops the
        // replacement, which is started with an empty shareTemplates list.
        server.stop();
        server = Recorder.startServerWithList("shareTemplates", "[]");
        ComponentData article = new ComponentData();
        article.setComponentId("a1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEditActivity.class)
                .putExtra("request_key", article);
        // an exception in a response callback reaches the main thread's handler, which ends the app
        List<Throwable> crashes = new ArrayList<>();
        // Installed before the screen is built, so crashes collects anything thrown on this thread
        // for the final check.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ShareEditActivity activity = Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
            TextView title = (TextView) activity.findViewById(R.id.tv_title);
            for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only the title is polled for, so an extra 200 ms and one more idle give the template
            // response time to arrive too.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("早餐怎么吃才健康", title.getText().toString());
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_bless)).getText().toString());
        } finally {
            // Reset in finally so the handler does not outlive this test, even when an assert
            // fails.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The share row's first clickable item is WeChat. */
    private static View firstShareItem(ViewGroup row) {
        // Children without click listeners are skipped; if none has one, the AssertionError fails
        // the test.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).hasOnClickListeners()) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no share item");
    }
}
