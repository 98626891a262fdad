package com.zalderio.fsb.health.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.api.BehaviorApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.PraiseData;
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

import stubserver.StubServer;

/**
 * Article detail: the page of the chosen component is loaded with the pain attached, and the
 * toolbar's praise button toggles the praise on the stand-in server; the fragment form does the same.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    private static final String MOBILE = "13800000002";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        Recorder.signIn(context, server, MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ComponentData request() {
        ComponentData request = new ComponentData();
        request.setComponentId("a1");
        request.setPainId("p1");
        return request;
    }

    @Test
    public void loadsArticlePageAndTogglesPraise() throws Exception {
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra("request_key", request());
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        loadsPageAndTogglesPraise((WebView) activity.findViewById(R.id.web_detail), activity.getToolbar());
    }

    /**
     * The fragment form of the page (no screen of the app hosts it): same page, same praise calls.
     */
    @Test
    public void fragmentLoadsArticlePageAndTogglesPraise() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleDetailFragment fragment = ArticleDetailFragment.newInstance(request());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        loadsPageAndTogglesPraise((WebView) fragment.getView().findViewById(R.id.web_detail), fragment.getToolBar());
    }

    private void loadsPageAndTogglesPraise(WebView web, ToolBarEx toolbar) throws Exception {
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(server.baseUrl() + "/h5/article/a1.html&painId=p1&device=android", shadowOf(web).getLastLoadedUrl());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(toolbar.getImageView(1).performClick());
        assertEquals(1, awaitPraiseStatus(1));

        toolbar.getImageView(1).performClick();
        assertEquals(0, awaitPraiseStatus(0));
    }

    private int awaitPraiseStatus(int expected) throws InterruptedException {
        int status = praiseStatus();
        for (int i = 0; i < 40 && status != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = praiseStatus();
        }
        return status;
    }

    private int praiseStatus() throws InterruptedException {
        Recorder<PraiseData> status = new Recorder<PraiseData>() {
        };
        BehaviorApi.getPraiseStatus(context, "a1", status);
        status.await();
        return status.data.getPraiseStatus();
    }
}
