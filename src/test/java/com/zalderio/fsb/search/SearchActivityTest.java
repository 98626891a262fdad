package com.zalderio.fsb.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventBusHelper;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.history.MallSearchHistory;
import com.zalderio.basebusiness.history.SearchHistory;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * Search from the keyboard: news (searchType 1) lists the stand-in server's matching articles,
 * the mall (searchType 2) its matching goods; the word goes to the head of that search's history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        SearchHistory.getInstance().clear();
        MallSearchHistory.getInstance().clear();
        // A fresh bus: screens that earlier tests left open stay subscribed to the old one.
        Field bus = EventBusHelper.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newsSearchListsMatchingArticlesAndPutsWordFirstInHistory() throws Exception {
        SearchHistory.getInstance().add("早餐");
        SearchActivity activity = open(SearchActivity.TYPE_SEARCH);

        EditText input = (EditText) activity.findViewById(R.id.et_search_text);
        input.setText("习惯");
        activity.onSearchAction(EditorInfo.IME_ACTION_SEARCH, null);
        shadowOf(Looper.getMainLooper()).idle();

        SearchResultFragment result = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getName());
        BaseRecycleViewAdapter adapter = result.getRecycleAdapter();
        waitFor(adapter, 2);

        Set<String> titles = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(((ComponentModel) adapter.getItem(i)).getTitle());
        }
        assertEquals(2, titles.size());
        assertTrue(titles.contains("控糖饮食的五个习惯"));
        assertTrue(titles.contains("改善睡眠的晚间习惯"));
        assertEquals("习惯", SearchHistory.getInstance().getItems().get(0));
        assertEquals("早餐", SearchHistory.getInstance().getItems().get(1));
    }

    /**
     * Before a search: the history and the server's recommended words as tags; clearing empties the
     * history, a tapped word is searched, and cancel closes the screen.
     */
    @Test
    public void historyAndRecommendedWordsStartASearchAndClearEmptiesTheHistory() throws Exception {
        SearchHistory.getInstance().add("早餐");
        SearchActivity activity = open(SearchActivity.TYPE_SEARCH);
        ViewGroup recommended = (ViewGroup) activity.findViewById(R.id.fbl_search_recommend);
        for (int i = 0; i < 100 && recommended.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("早餐", ((TextView) ((ViewGroup) activity.findViewById(R.id.fbl_search_history)).getChildAt(0)).getText().toString());
        assertEquals(3, recommended.getChildCount());

        activity.findViewById(R.id.tv_clear_history).performClick();
        assertTrue(SearchHistory.getInstance().getItems().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_history_layout).getVisibility());

        recommended.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("睡眠", ((EditText) activity.findViewById(R.id.et_search_text)).getText().toString());
        assertEquals("睡眠", SearchHistory.getInstance().getItems().get(0));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName()));

        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife blocks clicks in this JVM until its re-enable, posted by the click, has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mall search shows its two-tab result (own-shop goods, type 27; guide goods, type 13), each tab
     * listing only its type's matching goods; a second search from the result updates both tabs.
     */
    @Test
    public void mallSearchListsMatchingGoodsByTabAndASecondSearchUpdatesThem() throws Exception {
        SearchActivity activity = open(SearchActivity.TYPE_MALL);
        EditText input = (EditText) activity.findViewById(R.id.et_search_text);
        input.setText("麦");
        activity.onSearchAction(EditorInfo.IME_ACTION_SEARCH, null);
        shadowOf(Looper.getMainLooper()).idle();

        MallSearchResultFragment result = (MallSearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MallSearchResultFragment.class.getName());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) result.getView().findViewById(R.id.viewpager)).getAdapter();
        BaseRecycleViewAdapter ownShop = ((MallSearchResultListFragment) pages.getItem(0)).getRecycleAdapter();
        BaseRecycleViewAdapter guide = ((MallSearchResultListFragment) pages.getItem(1)).getRecycleAdapter();
        assertEquals(2, pages.getCount());
        assertOnly("燕麦片限时装", ownShop);
        // the guide page loads when its tab is tapped
        ViewGroup tabs = (ViewGroup) ((ViewGroup) result.getView().findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertOnly("低糖全麦面包", guide);
        assertEquals("麦", MallSearchHistory.getInstance().getItems().get(0));

        // the mall's recommended word
        input.setText("坚果");
        activity.onSearchAction(EditorInfo.IME_ACTION_SEARCH, null);
        assertOnly("混合坚果", ownShop);
        assertEquals(0, guide.getItemCount());
    }

    /**
     * The pain search page (no screen of this version opens it): one result tab per matching pain,
     * the tab bar shown only for more than one.
     */
    @Test
    public void painSearchHasOneResultTabPerMatchingPain() throws Exception {
        SearchActivity activity = open(SearchActivity.TYPE_SEARCH);
        SearchFragment search = SearchFragment.newInstance("睡眠");
        activity.replaceFragment(search, R.id.fragment_content);
        ViewPager pager = null;
        for (int i = 0; i < 100 && (pager == null || pager.getAdapter() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pager = search.getView() == null ? null : (ViewPager) search.getView().findViewById(R.id.viewpager);
        }
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, search.getView().findViewById(R.id.rl_tablayout).getVisibility());
    }

    private static SearchActivity open(int searchType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.SEARCH_TYPE_KEY, searchType);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the adapter lists just the one item titled title, then checks it does. */
    private static void assertOnly(String title, BaseRecycleViewAdapter adapter) throws InterruptedException {
        for (int i = 0; i < 100 && !(adapter.getItemCount() == 1 && title.equals(((ComponentModel) adapter.getItem(0)).getTitle())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getItemCount());
        assertEquals(title, ((ComponentModel) adapter.getItem(0)).getTitle());
    }

    /** Runs the main looper until the adapter holds count items (the request runs off the main thread). */
    static void waitFor(BaseRecycleViewAdapter adapter, int count) throws InterruptedException {
        for (int i = 0; i < 100 && adapter.getItemCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
