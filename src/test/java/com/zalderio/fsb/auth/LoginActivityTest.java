package com.zalderio.fsb.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * SMS login (code sent, typed, checked by the stand-in server) and the account form's own
 * length checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MOBILE = "13800000002";

    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        UserPrefs.setToken("");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
    }

    /** Enters the number, asks for a code and types the one sent, logging in as loginMobile. */
    private void loginWithCode(String loginMobile) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(MOBILE);
        View send = activity.findViewById(R.id.tv_get_smscode);
        assertTrue(send.isEnabled());
        send.performClick();
        final View smsInput = activity.findViewById(R.id.fl_input);
        runUntil(() -> smsInput.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, smsInput.getVisibility());
        // the resend countdown holds the button
        assertFalse(send.isEnabled());
        String sent = server.backend().lastSmsCode(MOBILE);
        assertNotNull(sent);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(loginMobile);
        ((EditText) activity.findViewById(R.id.et_hiden_smscode)).setText(sent);
    }

    @Test
    public void smsLoginSavesTokenAndUserAndCloses() throws Exception {
        loginWithCode(MOBILE);
        runUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(UserPrefs.hasToken());
        assertEquals(MOBILE, UserPrefs.getUserPhone());
        assertEquals(1, UserPrefs.getLoginType());
    }

    /**
     * The stand-in server can't read the app's RSA ciphertext, so it can't tell a wrong code
     * (3018); it answers 3019 for a number that has no code outstanding: the code was sent to
     * another number.
     */
    @Test
    public void codeTheServerDoesNotHoldShowsItsMessageAndStays() throws Exception {
        final int before = ShadowToast.shownToastCount();
        loginWithCode("13800000003");
        runUntil(() -> ShadowToast.shownToastCount() > before);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("验证码已失效，请重新获取", ((TextView) toast.getView().findViewById(R.id.tv_textView)).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(UserPrefs.hasToken());
    }

    @Test
    public void accountFormKeepsConfirmOffUntilThePasswordHasSixCharacters() throws Exception {
        activity.findViewById(R.id.ll_tab_account).performClick();
        View confirm = activity.findViewById(R.id.btn_confirm);
        // six characters are an account, as the form's first check takes them
        ((EditText) activity.findViewById(R.id.et_account)).setText("zal001");
        assertTrue(confirm.isEnabled());
        ((EditText) activity.findViewById(R.id.et_account)).setText(MOBILE);
        // with the account typed, confirm opens the password field
        confirm.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_password).getVisibility());
        ((EditText) activity.findViewById(R.id.et_password)).setText("12345");
        assertFalse(confirm.isEnabled());
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        assertTrue(confirm.isEnabled());
    }
}
