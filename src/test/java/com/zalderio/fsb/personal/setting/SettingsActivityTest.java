/*
 * Tests the settings, password and feedback screens against a local StubServer. Before each test
 * the user is signed in and the profile from MemberApi is stored in UserPrefs. Each test builds a
 * screen with Robolectric, clicks through it and idles the main looper so server responses are
 * handled. It then checks UserPrefs, the server's backend records, cache files, or whether the
 * screen finished.
 */
package com.zalderio.fsb.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.basebusiness.util.UserPrefs;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.font.PreferenceHelper;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.Backend;
import stubserver.StubServer;

/**
 * Settings and password screens, signed in on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String MOBILE = "13800000002";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        Recorder.signIn(context, server, MOBILE);
        Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(context, mine);
        // Stored so each screen starts with the signed-in user's profile; the phone-fallback test
        // overwrites it.
        UserPrefs.setUserInfo(mine.await().data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        // Fifty looper idles with 10 ms sleeps give about half a second for background requests to
        // answer and for their callbacks to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        // Kept before logging out, because logout clears it from UserPrefs and the later server
        // call needs it.
        String token = UserPrefs.getToken();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logout goes through a confirm dialog, and its right button confirms.
        confirm.findViewById(R.id.btnRight).performClick();
        idle();

        assertFalse(UserPrefs.hasToken());
        assertNull(UserPrefs.getUserInfo());
        // the logout request carried the token, so the server ended that session
        assertEquals(Backend.NOT_LOGGED_IN, assertThrows(Backend.BusinessException.class,
                () -> server.backend().call("member", "getMyMemberInfo", new JsonObject(), token, null, null)).code);
    }

    @Test
    public void passwordScreenRefusesFiveCharactersAndSendsSix() throws Exception {
        SettingsPwdActivity activity = Robolectric.buildActivity(SettingsPwdActivity.class).setup().get();
        activity.findViewById(R.id.tv_get_smscode).performClick();
        idle();
        // The backend records the code it sent, so the test can type the real code without any
        // SMS.
        String code = server.backend().lastSmsCode(MOBILE);
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("12345");
        activity.findViewById(R.id.tv_save).performClick();
        idle();
        // Saving with five characters leaves the screen open.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.tv_save).performClick();
        idle();
        // With six characters and the same code, the save goes through and the screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordScreenSendsTheCodeToTheStoredPhoneWhenTheProfileHasNone() throws Exception {
        // An empty JSON object gives a profile with no phone, so the screen has to fall back to
        // the phone stored by setUserPhone.
        UserPrefs.setUserInfo(JsonUtil.getGson().fromJson("{}", UserInfoData.class));
        UserPrefs.setUserPhone(MOBILE);
        // Counted first so the check looks only at the message this click sends.
        int sent = server.backend().sentSms.size();
        SettingsPwdActivity activity = Robolectric.buildActivity(SettingsPwdActivity.class).setup().get();
        activity.findViewById(R.id.tv_get_smscode).performClick();
        idle();
        assertEquals(sent + 1, server.backend().sentSms.size());
        // Element 0 of each sentSms entry is compared against the phone number.
        assertEquals(MOBILE, server.backend().sentSms.get(sent)[0]);
    }

    @Test
    public void feedbackFromSettingsIsSubmitted() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.li_feedback).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The feedback row starts the feedback screen, and its intent is reused to build that
        // screen.
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.tv_question)).setText("体重数据不同步");
        EditText contact = (EditText) activity.findViewById(R.id.tv_contact);
        contact.setText(MOBILE);
        // Filling both fields enables the send button.
        assertTrue(activity.getToolbar().getButton(0).isEnabled());
        // clearing a field again disables sending until it is filled once more
        contact.setText("");
        assertFalse(activity.getToolbar().getButton(0).isEnabled());
        contact.setText(MOBILE);
        activity.getToolbar().getButton(0).performClick();
        idle();
        // A successful submit finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheImageCacheFolder() throws Exception {
        // Glide and its disk cache are built once per JVM, on the folder of the test that first
        // loaded an image; home resets the app's folders to this test's, so Glide is built again.
        for (Field single : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
        // Written in the directory that AppPathManager names as the cache dir, the folder that
        // clear cache is expected to empty.
        File cached = new File(AppPathManager.getInstance().getCacheDir(), "page.html");
        cached.getParentFile().mkdirs();
        // 64 KiB of zero bytes, so the cache has a nonzero size before clearing.
        Files.write(cached.toPath(), new byte[64 * 1024]);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.li_clear_cache).performClick();
        idle();
        assertFalse(cached.exists());
        // After clearing, the stored cacheSize preference reads 0.
        assertEquals("0", PreferenceHelper.getInstance().get("cacheSize", ""));
    }
}
