/*
 * Checks when CommonBaseFragment calls loadData. A fragment first added with a false user-visible
 * hint, like an unselected pager page, loads once the hint turns true. A fragment added without
 * touching the hint loads when it resumes. The first test also shows that a later pause, resume
 * and hint toggle do not load a second time.
 */
package com.common.basecomponent.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.common.basecomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LazyLoaderTest {

    /**
     * Counts loadData calls; the other hooks are empty and the layout is a small one, so only the
     * timing of the load is under test.
     */
    public static class CountingFragment extends CommonBaseFragment {
        int loads;

        @Override
        protected void loadData() {
            loads++;
        }

        @Override
        protected void initArguments() {
        }

        @Override
        protected void findViews(View masterView) {
        }

        @Override
        protected void setupListeners(View masterView) {
        }

        @Override
        protected void initData(View masterView) {
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.divider_line_layout;
        }
    }

    @Test
    public void loadDataRunsOnceWhenTheFragmentFirstBecomesVisible() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CountingFragment fragment = new CountingFragment();
        // 像 ViewPager 里还没选中的页面
        fragment.setUserVisibleHint(false);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The fragment is added and resumed while hidden, so nothing has loaded yet.
        assertEquals(0, fragment.loads);

        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.loads);

        // Pausing and resuming, then hiding and showing again, must not trigger a second load.
        controller.pause().resume();
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.loads);
    }

    @Test
    public void fragmentOutsideAPagerLoadsWhenResumed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CountingFragment fragment = new CountingFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // commitNow brings the fragment to the activity's resumed state, which is enough to load
        // when the hint was never set to false.
        assertEquals(1, fragment.loads);
    }
}
