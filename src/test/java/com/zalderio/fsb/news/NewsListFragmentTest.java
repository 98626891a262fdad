package com.zalderio.fsb.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    private static NewsListFragment find(FragmentManager manager) {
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
