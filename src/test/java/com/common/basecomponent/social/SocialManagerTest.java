/*
 * Tests SocialManager login and ShareHelper sharing inside a Robolectric activity. Authorising
 * with QQ reports start and then complete through the listener, with a uid and an access token in
 * the result map. Sharing a web page records one ShareAction carrying the chosen platform and the
 * page URL and title, while the share listener sees start and then result. Each test drains the
 * main looper before checking, so callbacks posted to the main thread have run.
 */
package com.common.basecomponent.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ShareAction.SHARED collects the shares that are made; clearing it here keeps one test's
        // shares out of the next test's count.
        ShareAction.SHARED.clear();
    }

    @Test
    public void authorizeDeliversUidAndTokenOfThePlatform() {
        final List<String> calls = new ArrayList<>();
        // Index 0 receives the uid and index 1 the access token from the completion map.
        final Object[] result = new Object[2];
        SocialManager.getInstance().authorize(activity, SocialPlatform.QQ, new SocialAuthListener() {
            @Override
            public void onAuthStart(SocialPlatform platform) {
                calls.add("start " + platform);
            }

            @Override
            public void onAuthComplete(SocialPlatform platform, int action, Map<String, String> data) {
                calls.add("complete " + platform);
                result[0] = data.get("uid");
                result[1] = data.get("accessToken");
            }

            @Override
            public void onAuthError(SocialPlatform platform, int action, Throwable t) {
                calls.add("error " + platform);
            }

            @Override
            public void onCancel(SocialPlatform platform, int action) {
                calls.add("cancel " + platform);
            }
        });
        // Runs queued main-thread work so the auth callbacks have fired before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Only start and complete are reported, in that order, with no error or cancel.
        assertEquals("[start QQ, complete QQ]", calls.toString());
        // Only the form of the values is checked, not their exact text.
        assertTrue(((String) result[0]).contains("qq"));
        assertFalse(((String) result[1]).isEmpty());
    }

    @Test
    public void shareSendsTheWebUrlAndTitleToTheChosenPlatform() {
        final List<String> calls = new ArrayList<>();
        // withWebUrl sets the URL, title, description and thumbnail resource, setPlatform picks
        // the target, and share sends it.
        new ShareHelper(activity)
                .withWebUrl(activity, "http://127.0.0.1/page", "标题", "描述", android.R.drawable.ic_menu_share)
                .setShareListener(new ShareListener() {
                    @Override
                    public void onStart(SocialPlatform platform) {
                        calls.add("start " + platform);
                    }

                    @Override
                    public void onResult(SocialPlatform platform) {
                        calls.add("result " + platform);
                    }

                    @Override
                    public void onError(SocialPlatform platform, Throwable t) {
                        calls.add("error " + platform);
                    }

                    @Override
                    public void onCancel(SocialPlatform platform) {
                        calls.add("cancel " + platform);
                    }
                })
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
        // Drains the main looper so the share and its callbacks complete.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShareAction.SHARED.size());
        ShareAction shared = ShareAction.SHARED.get(0);
        // assertSame shows that the exact enum constant chosen reaches the share.
        assertSame(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        UMWeb web = (UMWeb) shared.getMedia();
        assertEquals("http://127.0.0.1/page", web.toUrl());
        assertEquals("标题", web.getTitle());
        // The listener reports WEIXIN, not the WEIXIN_CIRCLE value passed to setPlatform.
        assertEquals("[start WEIXIN, result WEIXIN]", calls.toString());
    }
}
