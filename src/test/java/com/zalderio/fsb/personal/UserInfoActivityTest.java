/*
 * Exercises the profile screen and the complete-info screen against a StubServer: picking a
 * height, a save that fails, saving the ruler and gender values, and uploading a picked avatar.
 * Before each test the user is signed in, and the server's profile is fetched, given height 160
 * locally and stored in UserPrefs, so both screens start from 160 cm. Results are checked on the
 * server through getMyInfo, in UserPrefs, and in the row's text.
 */
package com.zalderio.fsb.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.ui.BoxingActivity;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.personal.bluetooth.HeTaiDeviceActivity;
import com.zalderio.fsb.widget.RulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Profile edits and the complete-info screen, saved through updateUserInfo on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private static final String MOBILE = "13800000007";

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
        UserInfoData info = mine.await().data;
        info.setHeight(160);
        UserPrefs.setUserInfo(info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fifty rounds of main-looper idling with 10 ms sleeps, about half a second, give network
     * replies time to arrive and their callbacks time to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private UserInfoData serverInfo() throws InterruptedException {
        Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(app, mine);
        return mine.await().data;
    }

    /** Opens the height wheel, turns it to the given height and confirms. */
    private static void pickHeight(UserInfoActivity activity, int cm) throws InterruptedException {
        activity.findViewById(R.id.li_height).performClick();
        // ButterKnife takes one click per frame
        idle();
        // Takes the most recently shown dialog, which is the height wheel the click just opened.
        // The wheel's first item is treated as 50 cm, so index cm - 50 selects the height; for
        // example, 180 becomes index 130.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_view)).setCurrentItem(cm - 50);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static String heightRow(UserInfoActivity activity) {
        // Reads the height row's second child, the text that shows the value, for example 160 cm.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.li_height)).getChildAt(1)).getText().toString();
    }

    @Test
    public void pickedHeightIsSavedOnTheServer() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        pickHeight(activity, 180);
        idle();
        assertEquals(180, serverInfo().getHeight());
        assertEquals(180, UserPrefs.getUserInfo().getHeight());
        assertEquals("180 cm", heightRow(activity));
    }

    @Test
    public void failedSaveRollsTheRowBack() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Stopping the server before the pick makes the save request fail, so the row and
        // UserPrefs must still hold the 160 set in setUp.
        server.stop();
        pickHeight(activity, 180);
        idle();
        assertEquals("160 cm", heightRow(activity));
        assertEquals(160, UserPrefs.getUserInfo().getHeight());
    }

    @Test
    public void completeInfoSavesTheRulerValuesThenOpensTheScale() throws Exception {
        UserCompleteInfoActivity activity = Robolectric.buildActivity(UserCompleteInfoActivity.class).setup().get();
        // The ruler's value is read before any click, so the assertion follows whatever default
        // the screen shows rather than a fixed height.
        int height = (int) ((RulerView) activity.findViewById(R.id.rv_height)).getSelectorValue();
        activity.findViewById(R.id.cbx_gender).performClick();
        activity.findViewById(R.id.tv_start_weight).performClick();
        idle();

        UserInfoData saved = serverInfo();
        assertEquals(height, saved.getHeight());
        // A single click on the gender checkbox from its starting state is expected to save sex as
        // 2.
        assertEquals(2, saved.getSex());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeTaiDeviceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pickedAvatarIsUploadedAndSavedOnTheProfile() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        activity.findViewById(R.id.rl_avatar).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());

        File picture = new File(app.getCacheDir(), "avatar.jpg");
        // Writes a small file into the cache directory to serve as the picked picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", picture.getPath()));
        // Delivers the picker's result as though Boxing had returned this one ImageMedia, which
        // starts the screen's upload.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        idle();

        String avatarUrl = serverInfo().getAvatarUrl();
        // The stored avatar URL must sit on the server's own base URL, and UserPrefs must hold the
        // same URL.
        assertTrue(avatarUrl, avatarUrl.startsWith(server.baseUrl()));
        assertEquals(avatarUrl, UserPrefs.getUserInfo().getAvatarUrl());
    }
}
