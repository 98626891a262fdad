/*
 * Uploads one scale reading to a StubServer, opens BodyInfoActivity with the returned data, and
 * checks what the screen shows and how it shares. setUp signs in and stores the server's profile
 * in UserPrefs, which open needs for the member id. Sharing is observed through
 * ShareAction.SHARED, which the test clears before the tap and reads afterwards.
 */
package com.zalderio.fsb.personal.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.basebusiness.entity.UserInfoData;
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

import stubserver.StubServer;

/**
 * The body detail screen for one reading on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyInfoActivityTest {

    private static final String MOBILE = "13800000008";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Recorder.signIn(app, server, MOBILE);
        Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(app, mine);
        UserPrefs.setUserInfo(mine.await().data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Drains the main looper 50 times with 10 ms sleeps, about half a second, so replies and their
     * callbacks land.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds a reading for the signed-in member (70.5 kg, 175 cm, gender 1, body fat 18), uploads
     * it, and waits for the reply. It then passes the server's HealthScalesData to the activity
     * under request_key before setup. The idle afterwards lets the screen's own load finish, so
     * callers see the loaded state.
     */
    private BodyInfoActivity open() throws Exception {
        HealthScalesUploadData data = new HealthScalesUploadData();
        data.setMemberId(UserPrefs.getUserInfo().getMemberId());
        data.setWeight(70.5f);
        data.setHeight(175);
        data.setGender(1);
        data.setBfp(18f);
        Recorder<HealthScalesData> uploaded = new Recorder<HealthScalesData>() {
        };
        HealthScalesApi.uploadData(app, data, uploaded);
        Intent intent = new Intent(app, BodyInfoActivity.class).putExtra("request_key", uploaded.await().data);

        BodyInfoActivity activity = Robolectric.buildActivity(BodyInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void showsThePartsTheServerComputed() throws Exception {
        BodyInfoActivity activity = open();
        assertFalse(activity.isLoadingVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_body_info).getVisibility());
        // The body fat of 18 sent in open must come back shown with one decimal place.
        assertEquals("体脂率(18.0%)", ((TextView) activity.findViewById(R.id.tv_body_fat_value)).getText().toString());
    }

    @Test
    public void sharesTheReportAsAnImageToWeChat() throws Exception {
        BodyInfoActivity activity = open();
        // SHARED is reached through the class, so entries from an earlier test would remain and
        // throw off the size check below.
        ShareAction.SHARED.clear();
        activity.findViewById(R.id.iv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the share-only header is hidden again once captured
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share_top).getVisibility());

        ViewGroup platforms = (ViewGroup) dialog.findViewById(R.id.share);
        // after the leading space, the first platform: WeChat
        platforms.getChildAt(1).performClick();
        idle();

        // Exactly one share must have been made: to WEIXIN, with the report text and an image,
        // after which the dialog has closed.
        assertEquals(1, ShareAction.SHARED.size());
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("身体测量报告", shared.getText());
        assertTrue(shared.getMedia() instanceof UMImage);
        assertFalse(dialog.isShowing());
    }
}
