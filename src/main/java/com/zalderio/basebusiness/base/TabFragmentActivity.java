/*
 * Activity version of the tab host. A subclass assigns viewPager and tabLayout, fills the title
 * and item lists and picks the adapter kind, then calls setupPager, which attaches a new adapter
 * and links the tab strip to the pager.
 */
package com.zalderio.basebusiness.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.common.basecomponent.adapter.CommonFragmentStatePagerAdapter;
import com.common.basecomponent.adapter.FragmentInfo;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.basebusiness.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含Tab和TabViewPager的界面
 */
public abstract class TabFragmentActivity extends CommonBaseActivity {

    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    /**
     * When unset, setTabLayoutVisible hides the tab strip itself.
     */
    private View tabLayoutContainer;
    protected List<String> tabTitles = new ArrayList<>();
    protected List<FragmentInfo> tabItems = new ArrayList<>();
    protected List<Fragment> tabFragments = new ArrayList<>();
    /**
     * True builds pages from tabItems; false shows the ready-made tabFragments.
     */
    private boolean useStatePagerAdapter = true;


    public void setupPager() {
        // Only the pager keeps the adapter, so calling setupPager again replaces it.
        PagerAdapter pagerAdapter = null;
        if (useStatePagerAdapter) {
            // The pages are top-level fragments here, so the activity's support fragment manager
            // is used.
            pagerAdapter = new CommonFragmentStatePagerAdapter(getSupportFragmentManager(), context, tabItems, tabTitles);
        } else {
            pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        }
        viewPager.setAdapter(pagerAdapter);
        UiUtils.styleTabLayout(context, tabLayout);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 是否允许左右滚动
     */
    public void setScrollEnabled(boolean enable) {
        // Has no effect unless the pager is the scroll-control subclass.
        if (viewPager != null && viewPager instanceof ScrollControlViewPager) {
            ((ScrollControlViewPager) viewPager).setScrollEnable(enable);
        }
    }

    public void setTabLayoutVisible(boolean visible) {
        View container = tabLayoutContainer != null ? tabLayoutContainer : tabLayout;
        // GONE removes the row from layout instead of only hiding it.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUseStatePagerAdapter(boolean useStatePagerAdapter) {
        this.useStatePagerAdapter = useStatePagerAdapter;
    }


}
