package com.zalderio.fsb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.common.basecomponent.activity.BaseWebViewActivity;
import com.common.basecomponent.fragment.PullToRefreshFragmentEx;
import com.common.basecomponent.fragment.refresh.FooterStateController;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.category.MallCategoryDetailActivity;
import com.zalderio.fsb.news.detail.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Home against the stand-in server: the news tab's channels, the mall tab's fences, and the
 * second back press within 2 s that closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper in steps of 10 ms (network answers arrive on other threads) until the
     * condition holds or about maxMs of looper time has passed; after that it only runs what is due,
     * for up to 5 s of real time, so that a slow machine's answers still come in. The tabs are
     * checked within home's first 2 s, before its delayed upgrade check.
     */
    private static boolean await(Callable<Boolean> condition, long maxMs) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        for (long t = 0; t < maxMs || System.currentTimeMillis() < deadline; t += 10) {
            if (t < maxMs) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(2);
        }
        return false;
    }

    @Test
    public void newsTabShowsOnePageForEachColumnOfTheServer() throws Exception {
        final ViewPager channels = (ViewPager) home.findViewById(R.id.viewpager);
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return channels.getAdapter() != null && channels.getAdapter().getCount() > 0;
            }
        }, 1500));
        // no channel choice saved for this device: the server answers all five seed columns
        assertEquals(5, channels.getAdapter().getCount());
        assertEquals("推荐", channels.getAdapter().getPageTitle(0).toString());
        assertEquals("心理", channels.getAdapter().getPageTitle(4).toString());
    }

    private MallHomeFragment mallTab() throws Exception {
        return mallTab(PullToRefreshFragmentEx.DEFAULT_PAGE_SIZE);
    }

    /** Opens the mall tab; its goods are asked for at pageSize a page once the fences have answered. */
    private MallHomeFragment mallTab(int pageSize) throws Exception {
        ((ViewPager) home.findViewById(R.id.viewpager_home)).setCurrentItem(2, false);
        MallHomeFragment mall = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MallHomeFragment) {
                mall = (MallHomeFragment) fragment;
            }
        }
        final MallHomeFragment page = mall;
        page.getRefreshData().setPageNum(pageSize);
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getRecycleAdapter() != null && page.getRecycleAdapter().getItemCount() > 0;
            }
        }, 1500));
        return page;
    }

    @Test
    public void mallTabShowsTheServersFences() throws Exception {
        // the fence blocks come in as list headers, the "today" fence's goods as the list items
        MallHomeFragment page = mallTab();
        assertTrue(page.getHeaderCount() > 0);
    }

    /** A tap on a cell of the mall's category grid opens that sub-fence as a category. */
    @Test
    public void mallCategoryCellOpensItsFence() throws Exception {
        MallHomeFragment page = mallTab();
        RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.rv_categories);
        grid.getChildAt(0).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MallCategoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g11", ((FenceData) opened.getParcelableExtra("fence")).getFenceId());
        assertTrue(opened.getBooleanExtra("isCategory", false));
    }

    /** A tap on a goods item of the mall list opens its sale page in the app's web page. */
    @Test
    public void mallGoodsTapOpensItsSalePage() throws Exception {
        MallHomeFragment page = mallTab();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.id_recyclerview);
        int first = page.getHeaderCount();
        list.scrollToPosition(first);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(first).itemView.performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/share.html", opened.getStringExtra(BaseWebViewActivity.LOAD_URL_KEY));
        assertEquals("低糖全麦面包", opened.getStringExtra(BaseWebViewActivity.TITLE_KEY));
    }

    /**
     * With two goods a page, load more after the first page brings the today fence's page 2, not page 3.
     * It starts as the list's footer starts it, so the footer's own start at the last item asks no second time.
     */
    @Test
    public void mallListLoadsTheNextPageOnLoadMore() throws Exception {
        final MallHomeFragment page = mallTab(2);
        assertEquals(2, page.getRecycleAdapter().getItemCount());
        Field field = PullToRefreshFragmentEx.class.getDeclaredField("refreshController");
        field.setAccessible(true);
        final FooterStateController footer = (FooterStateController) field.get(page);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // more to load, or already loading: the footer started it itself
                return footer.getState() == FooterStateController.STATE_MORE || footer.getState() == FooterStateController.STATE_LOADING;
            }
        }, 1500);
        footer.startLoadMore();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getRecycleAdapter().getItemCount() == 4;
            }
        }, 2500);
        assertEquals(4, page.getRecycleAdapter().getItemCount());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ids.add(((ComponentModel) page.getRecycleAdapter().getItem(i)).getComponentId());
        }
        assertEquals(Arrays.asList("g101", "g102", "g103", "g104"), ids);
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        home.onBackPressed();
        assertEquals("请再按一次退出", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backPressAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        home.onBackPressed();
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(home.isFinishing());
    }
}
