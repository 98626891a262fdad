/*
 * Opens the settings screen, taps the share-friends row and, in the popup that tap shows, taps the
 * first platform after the leading spacer. It then checks that exactly one ShareAction was
 * recorded. That action must be for WeChat, and its web media must point at the stub server's
 * share page and carry the app's title.
 */
package com.zalderio.fsb.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.fsb.R;
import com.zalderio.fsb.personal.setting.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Sharing the app from settings: the share window sends the link and title it was given to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The test reads the server's address back with baseUrl() and does not fix it, and
        // setLocalServer points the app at it before the activity is built.
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        // SHARED is static, so entries left by an earlier test would break the size check of one
        // below.
        ShareAction.SHARED.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shareTheAppSendsItsLinkAndTitle() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.li_share_friends).performClick();
        // The share row opens a PopupWindow rather than an activity, so it is fetched from the
        // application shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup platforms = (ViewGroup) popup.getContentView().findViewById(R.id.ll_share_info);
        // after the leading space, the first platform: WeChat
        platforms.getChildAt(1).performClick();
        // Runs whatever the click left queued on the main looper before the share list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShareAction.SHARED.size());
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        UMWeb web = (UMWeb) shared.getMedia();
        // The expected link is built from the stub server's base URL, so the app has to take its
        // H5 host from ServerConfig when it shares.
        assertEquals(server.baseUrl() + "/h5/share.html", web.toUrl());
        assertEquals("爱健康，爱上示例应用！", web.getTitle());
    }
}
