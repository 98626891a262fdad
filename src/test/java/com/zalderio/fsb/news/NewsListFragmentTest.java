package com.zalderio.fsb.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/**
 * The home screen's news tab: the first channel page lists its column's flow fence from the
 * stand-in server (articles and the video row).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstChannelListsItsFlowFence() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsListFragment page = null;
        for (int i = 0; i < 200 && (page == null || page.getRecycleAdapter().getItemCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = find(home.getSupportFragmentManager());
        }
        assertNotNull(page);

        BaseRecycleViewAdapter adapter = page.getRecycleAdapter();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(((ComponentModel) adapter.getItem(i)).getTitle());
        }
        assertEquals(new HashSet<>(Arrays.asList("早餐怎么吃才健康", "每天走一万步有必要吗", "三分钟拉伸")), titles);
    }

    /** The headline row flips through the fence's first three headlines only (the server has four). */
    @Test
    public void headlineSwitcherShowsAtMostThreeHeadlines() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsSwitcher switcher = null;
        for (int i = 0; i < 200 && shownHeadline(switcher).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            NewsListFragment page = find(home.getSupportFragmentManager());
            switcher = page == null || page.getView() == null ? null : (NewsSwitcher) page.getView().findViewById(R.id.switcher_headline);
            // Robolectric reports the activity's window as GONE; the switcher flips only in a
            // visible window, so the test tells it what the window manager would.
            home.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        }
        // Robolectric's ViewAnimator keeps its own displayed child, so the order of the flips is
        // not the device's; which headlines show is.
        Set<String> shown = new HashSet<>();
        for (int flip = 0; flip < 6; flip++) {
            shown.add(shownHeadline(switcher));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        assertEquals(new HashSet<>(Arrays.asList("本周健康话题：科学控糖", "冬季运动注意保暖", "午睡多久最合适")), shown);
    }

    /** With the server out of reach the news tab shows the network error; a tap on it reloads the channels. */
    @Test
    public void newsTabShowsTheNetworkErrorAndATapReloads() throws Exception {
        ServerConfig.setLocalServer("http://127.0.0.1:1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup content = (ViewGroup) home.findViewById(R.id.content_id);
        View errorView = content.getChildAt(content.getChildCount() - 1);
        // the loading view's message line, below its progress bar and image
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) errorView).getChildAt(0)).getChildAt(2);
        for (int i = 0; i < 100 && !"网络不可用，点击重试".equals(message.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络不可用，点击重试", message.getText().toString());

        ServerConfig.setLocalServer(server.baseUrl());
        errorView.performClick();
        ViewPager channels = (ViewPager) home.findViewById(R.id.viewpager);
        for (int i = 0; i < 100 && channels.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, channels.getAdapter().getCount());
        assertEquals(View.GONE, errorView.getVisibility());
    }

    private static String shownHeadline(NewsSwitcher switcher) {
        return switcher == null || switcher.getCurrentView() == null ? ""
                : ((TextView) switcher.getCurrentView().findViewById(R.id.tv_news_title)).getText().toString();
    }

    /** The first channel's page, wherever it sits among the fragments and their children. */
    static NewsListFragment find(FragmentManager manager) {
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof NewsListFragment && fragment.getArguments().getInt("position") == 0) {
                return (NewsListFragment) fragment;
            }
            if (fragment != null) {
                NewsListFragment inner = find(fragment.getChildFragmentManager());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
