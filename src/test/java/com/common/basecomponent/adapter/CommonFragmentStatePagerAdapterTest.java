/*
 * Checks that CommonFragmentStatePagerAdapter creates each page from its FragmentInfo class and
 * argument Bundle, and returns titles by position. A ViewPager inside a real activity drives the
 * creation. Idling the main looper lets the pending fragment transaction commit before the
 * fragment manager is inspected.
 */
package com.common.basecomponent.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonFragmentStatePagerAdapterTest {

    public static class PageFragment extends Fragment {
    }

    @Test
    public void pagesAreCreatedFromTheirInfoWithArgumentsAndTitles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The ViewPager needs an id so the fragment manager can attach page fragments to it.
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        Bundle first = new Bundle();
        first.putInt("position", 0);
        Bundle second = new Bundle();
        // Each bundle carries its page index, so the checks below can match each created fragment
        // to its page.
        second.putInt("position", 1);

        CommonFragmentStatePagerAdapter adapter = new CommonFragmentStatePagerAdapter(activity.getSupportFragmentManager(), activity,
                Arrays.asList(new FragmentInfo(PageFragment.class, first), new FragmentInfo(PageFragment.class, second)),
                Arrays.asList("推荐", "视频"));
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        // Titles come from the list passed to the adapter, by position.
        assertEquals("视频", adapter.getPageTitle(1));
        // The current page and its neighbour are created by the pager from their FragmentInfo.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(PageFragment.class, pages.get(i).getClass());
            assertEquals(i, pages.get(i).getArguments().getInt("position"));
        }
    }
}
