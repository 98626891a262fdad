/*
 * Tests the developer menu in two ways. Its home button must start HomeActivity. Its test button
 * leads to an upload screen whose SMS login, run against a stub server, must store a token that a
 * later signed-in profile call then uses.
 */
package com.zalderio.fsb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.main.HomeActivity;
import com.zalderio.fsb.test.UploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The developer menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeButtonOpensHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The developer screen's SMS login keeps the answer's authorization as the token, so signed-in calls work. */
    @Test
    public void developerScreenSmsLoginSignsIn() throws Exception {
        StubServer server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        try {
            // The token starts empty, and the second wait below ends only once the login has
            // stored a non-empty one.
            UserPrefs.setToken("");
            MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
            menu.findViewById(R.id.btn_test).performClick();
            // The upload screen is built from the intent the menu's test button started.
            UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            activity.findViewById(R.id.btn_snedsms).performClick();
            // Polls up to 100 times, 50 ms apart, until the stub has recorded a code for the
            // number the screen sends to; that code is then typed in as the password.
            for (int i = 0; i < 100 && server.backend().lastSmsCode("13000000000") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ((EditText) activity.findViewById(R.id.et_pwd)).setText(server.backend().lastSmsCode("13000000000"));
            activity.findViewById(R.id.btn_login).performClick();
            for (int i = 0; i < 100 && UserPrefs.getToken().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
            };
            // getMyInfo needs the stored token; getting back the same mobile number shows that the
            // login took effect.
            MemberApi.getMyInfo(RuntimeEnvironment.getApplication(), mine);
            assertEquals("13000000000", mine.await().data.getMobile());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
