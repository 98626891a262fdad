/*
 * Opens article a1 in ArticleDetailActivity and in ArticleDetailFragment against a local
 * StubServer, signed in as the test number by Recorder.signIn in setUp so praise and plan calls
 * are made as that user. loadsPageAndTogglesPraise is shared by both forms: it waits for the
 * WebView URL, fetches that URL over HTTP to check the served page, then taps the toolbar's praise
 * icon twice and reads the status back through BehaviorApi after each tap. The plan test reads its
 * result through SolutionApi, and the Parcel test needs no server.
 */
package com.zalderio.fsb.health.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.api.BehaviorApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.api.SolutionApi;
import com.zalderio.basebusiness.entity.ActionData;
import com.zalderio.basebusiness.entity.ArticleDetailData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.PraiseData;
import com.zalderio.basebusiness.entity.PrescriptionData;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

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
        // Sign-in runs after ServerConfig points at the server, and is given that server and the
        // number.
        Recorder.signIn(context, server, MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new object on each call, so one test changing its pain id does not affect another.
     */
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
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        loadsPageAndTogglesPraise((WebView) fragment.getView().findViewById(R.id.web_detail), fragment.getToolBar());
    }

    /**
     * "Add to plan" offers the article's goods, actions and services; the checked one joins the plan
     * of the pain the article was opened from (here p2, while the article is p1's).
     */
    @Test
    public void addToPlanAddsTheCheckedItemToThePainsPlan() throws Exception {
        ComponentData request = request();
        // The pain is set to p2 while the component stays a1, so the plan reached is p2's and not
        // the article's own pain.
        request.setPainId("p2");
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra("request_key", request);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        View bar = activity.findViewById(R.id.add_action_layout);
        // The add bar turns visible once the article's data has loaded; polled up to 100 × 50 ms.
        for (int i = 0; i < 100 && bar.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.tv_add_action).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The test treats the popup content's first child as the list of offered items, checks its
        // first CheckBox, and taps the list's last child to submit.
        ViewGroup items = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        CheckBox first = (CheckBox) items.getChildAt(0);
        first.performClick();
        items.getChildAt(items.getChildCount() - 1).performClick();
        View added = activity.findViewById(R.id.tv_add_success);
        for (int i = 0; i < 100 && added.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, added.getVisibility());

        Recorder<PrescriptionData> plan = new Recorder<PrescriptionData>() {
        };
        // The plan is read back through the app's own API; await blocks until the answer arrives.
        SolutionApi.getPrescription(context, "p2", 1, 20, plan);
        List<String> titles = new ArrayList<>();
        // await() returns the recorder itself, so plan.data is already filled for the action and
        // service lists; titles are gathered as goods, then actions, then services.
        for (List<ComponentData> list : Arrays.asList(plan.await().data.getGoodsList(), plan.data.getActionList(), plan.data.getServiceList())) {
            for (ComponentData item : list) {
                titles.add(item.getTitle());
            }
        }
        // p2's own plan, and of the three offered only the one checked
        assertEquals(Arrays.asList("瑜伽垫", first.getText().toString(), "每小时起身活动", "专业推拿服务"), titles);
    }

    @Test
    public void actionItemsKeepTheirStateThroughAParcel() {
        ActionData.ActionItem item = new ActionData.ActionItem();
        item.setComponentId("c1");
        item.setChecked(true);
        item.setBuyStatus(ArticleDetailData.BUY_STATUS_ALLOW);
        item.setMediumHomeIcon2("icon2");
        item.setPrescriptionStatus(ArticleDetailData.PRESCRIPTION_STATUS_ALLOW);
        ActionData data = new ActionData();
        data.setActionNum(1);
        data.setComponentList(Collections.singletonList(item));
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Reading must start from the beginning of what was written, so the position is reset
        // before createFromParcel.
        parcel.setDataPosition(0);
        ActionData back = ActionData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1, back.getActionNum());
        ActionData.ActionItem backItem = back.getComponentList().get(0);
        assertEquals("c1", backItem.getComponentId());
        assertTrue(backItem.isChecked());
        assertEquals(ArticleDetailData.BUY_STATUS_ALLOW, backItem.getBuyStatus());
        assertEquals("icon2", backItem.getMediumHomeIcon2());
        assertEquals(ArticleDetailData.PRESCRIPTION_STATUS_ALLOW, backItem.getPrescriptionStatus());
    }

    @Test
    public void removedArticleShowsTheRemovedState() throws Exception {
        // a99 carries no pain id; the server answers for it with the removed state whose message
        // is awaited below.
        ComponentData removed = new ComponentData();
        removed.setComponentId("a99");
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra("request_key", removed);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_layout);
        // the loading view's message line, below its progress bar and image
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(2);
        for (int i = 0; i < 100 && !"内容已被删除".equals(message.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isLoadingVisible());
        assertEquals("内容已被删除", message.getText().toString());
    }

    private void loadsPageAndTogglesPraise(WebView web, ToolBarEx toolbar) throws Exception {
        // Polls until the WebView has been asked to load a URL, up to 100 × 50 ms.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the base, /h5/article/ and the component id, with componentId, painId and
        // device=android as the query.
        assertEquals(server.baseUrl() + "/h5/article/a1.html?componentId=a1&painId=p1&device=android", url);
        // the page the app asks for is served, with the article's text
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // With \A as delimiter the whole response body is one token, so next() returns the entire
        // page.
        try (Scanner body = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(body.next().contains("早餐要有主食"));
        }
        // A fixed pause of 20 rounds of 50 ms lets work posted after the page load run before the
        // praise taps.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // performClick returns true only when a click listener is set, so this also checks that
        // the toolbar's image at index 1 reacts to taps.
        assertTrue(toolbar.getImageView(1).performClick());
        assertEquals(1, awaitPraiseStatus(1));

        toolbar.getImageView(1).performClick();
        // The second tap takes the status from 1 back to 0.
        assertEquals(0, awaitPraiseStatus(0));
    }

    /**
     * Re-reads the status up to 40 times, 50 ms apart, and returns the last value so a timeout
     * shows the actual status in the assertion.
     */
    private int awaitPraiseStatus(int expected) throws InterruptedException {
        int status = praiseStatus();
        for (int i = 0; i < 40 && status != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            status = praiseStatus();
        }
        return status;
    }

    /**
     * Each call asks the server afresh for a1's praise status and blocks until the reply.
     */
    private int praiseStatus() throws InterruptedException {
        Recorder<PraiseData> status = new Recorder<PraiseData>() {
        };
        BehaviorApi.getPraiseStatus(context, "a1", status);
        status.await();
        return status.data.getPraiseStatus();
    }
}
