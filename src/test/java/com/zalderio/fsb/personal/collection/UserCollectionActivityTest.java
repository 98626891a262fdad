/*
 * Checks the personal collection screen against a local StubServer, signed in for each test. The
 * first test collects one item per tab through CollectApi, then walks the ViewPager, waiting for
 * each tab's list fragment to load before reading its adapter. It then taps the news row and
 * checks the article detail that row starts. The second test follows an expert from a news search
 * row, finds them in the expert tab of a newly built collection screen, and taps the same row's
 * follow view again to remove them.
 */
package com.zalderio.fsb.personal.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.fragment.PullToRefreshRecycleFragmentEx;
import com.zalderio.basebusiness.api.CollectApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.health.article.ArticleDetailActivity;
import com.zalderio.fsb.search.SearchActivity;
import com.zalderio.fsb.search.SearchResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCollectionActivityTest {

    private static final String MOBILE = "13800000006";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        // Set before signing in so the sign-in request also reaches this server.
        ServerConfig.setLocalServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Recorder.signIn(app, server, MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(long millis) throws InterruptedException {
        // Advances the main looper's clock in 100 ms steps, so waitFor(1500) runs 15 steps; the
        // short real sleep between steps lets responses from other threads arrive and be posted.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private void collect(String componentId) throws InterruptedException {
        Recorder<Void> collected = new Recorder<Void>() {
        };
        CollectApi.collectComponent(app, componentId, 1, collected);
        // Each collect is awaited, so all four items are on the server before the screen is built.
        collected.await();
    }

    @Test
    public void eachTabListsWhatTheUserCollected() throws Exception {
        // goods, news, video, expert: one tab each, in tab order
        String[] collected = {"g101", "a1", "v1", "e1"};
        for (String id : collected) {
            collect(id);
        }
        UserCollectionActivity activity = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int tab = 0; tab < collected.length; tab++) {
            // The array order doubles as tab order, so tab i must list exactly collected[i].
            pager.setCurrentItem(tab);
            waitFor(1500);
            // tabFragments is indexed by tab position; the cast assumes every tab is a
            // pull-to-refresh list.
            Fragment fragment = activity.tabFragments.get(tab);
            PullToRefreshRecycleFragmentEx list = (PullToRefreshRecycleFragmentEx) fragment;
            // The message names the failing tab.
            assertEquals("tab " + tab, 1, list.getRecycleAdapter().getItemCount());
            assertEquals(collected[tab], ((ComponentModel) list.getRecycleAdapter().getItem(0)).getComponentId());
        }

        // a tap on the collected article opens its detail
        pager.setCurrentItem(1);
        waitFor(500);
        RecyclerView news = (RecyclerView) activity.tabFragments.get(1).getView().findViewById(R.id.id_recyclerview);
        // The detail is expected to start at once on the click, with no wait before reading the
        // next started activity.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", ((ComponentData) opened.getParcelableExtra("request_key")).getComponentId());
    }

    /**
     * An expert row of the news search follows its expert, who then stands in 收藏's 专家 tab; a
     * second tap unfollows, and the open tab reloads without them.
     */
    @Test
    public void followingAnExpertFromASearchRowListsThemInTheExpertTab() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)
                .putExtra(SearchActivity.SEARCH_TYPE_KEY, SearchActivity.TYPE_SEARCH)).setup().get();
        ((EditText) search.findViewById(R.id.et_search_text)).setText("医生");
        // Starts the search the way the keyboard's search key would.
        search.onSearchAction(EditorInfo.IME_ACTION_SEARCH, null);
        waitFor(1500);
        SearchResultFragment result = (SearchResultFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
        // The expert row's position depends on the search results, so it is found by its component
        // id.
        int row = 0;
        while (!"e1".equals(((ComponentModel) result.getRecycleAdapter().getItem(row)).getComponentId())) {
            row++;
        }
        RecyclerView rows = (RecyclerView) result.getView().findViewById(R.id.id_recyclerview);
        View follow = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_focus);
        // This follow view stays held after the collection screen opens, so the later second click
        // hits the same row.
        follow.performClick();
        waitFor(500);

        // Built after the follow. Tab index 3 is the expert tab, the last in the tab order the
        // first test uses.
        UserCollectionActivity activity = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        waitFor(1500);
        BaseRecycleViewAdapter experts = ((PullToRefreshRecycleFragmentEx) activity.tabFragments.get(3)).getRecycleAdapter();
        assertEquals(1, experts.getItemCount());
        assertEquals("e1", ((ComponentModel) experts.getItem(0)).getComponentId());

        // A second click on the same follow view turns the follow off; experts is the same adapter
        // instance read earlier.
        follow.performClick();
        waitFor(1500);
        assertEquals(0, experts.getItemCount());
    }
}
