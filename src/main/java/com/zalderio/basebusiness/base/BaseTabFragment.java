/*
 * Hosts a ViewPager of child fragments under a SlidingTabLayout and reports tab changes through
 * the shared event bus. findViews binds the pager, the tab strip and its container, and it hooks
 * page selection. A subclass then fills the title and item lists and calls setupAdapter, which
 * builds the adapter, attaches it and links the tab strip to the pager. The adapter kind must be
 * chosen before setupAdapter runs, because it is read only there.
 */
package com.zalderio.basebusiness.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.common.basecomponent.adapter.CommonFragmentStatePagerAdapter;
import com.common.basecomponent.adapter.FragmentInfo;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.basebusiness.R;
import com.zalderio.basebusiness.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager + SlidingTabLayout 显示的页面
 */
public abstract class BaseTabFragment extends BaseBusinessFragment {

    /**
     * Assigned in findViews and null until then, so setupAdapter, setTabLayoutVisible and
     * postTabRefreshEvent need findViews to have run first.
     */
    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    /**
     * Tab titles, index-aligned with tabItems or tabFragments depending on which adapter is built.
     */
    protected List<String> tabTitles = new ArrayList<>();
    protected List<FragmentInfo> tabItems = new ArrayList<>();
    protected List<Fragment> tabFragments = new ArrayList<>();
    /**
     * When true the adapter builds pages from tabItems; when false it shows the ready-made
     * tabFragments.
     */
    private boolean useStatePagerAdapter = true;
    protected PagerAdapter pagerAdapter = null;
    private View tabLayoutContainer;

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        tabLayoutContainer = view.findViewById(R.id.rl_tablayout);

        // Each page selection posts an event carrying this concrete class name and the new index,
        // so listeners can tell which tab host fired it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                EventBusHelper.getInstance().post(new EventMessage(
                        "EVENT_FRAGMENT_SELECTED",
                        BaseTabFragment.this.getClass().getName(),
                        i
                ));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void setupAdapter() {
        if (useStatePagerAdapter) {
            // Uses the child fragment manager because the pages are nested inside this fragment.
            pagerAdapter = new CommonFragmentStatePagerAdapter(getChildFragmentManager(), context, tabItems, tabTitles);
        } else {
            pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments);
        }
        viewPager.setAdapter(pagerAdapter);
        UiUtils.styleTabLayout(context, tabLayout);
        // Linked after setAdapter so the tab strip sees the pager's adapter and its titles.
        tabLayout.setViewPager(viewPager);
        //tab右侧留出70dp
        tabLayout.getChildAt(0).setPadding(0, 0, DensityUtil.dp2px(context, 70.0F), 0);
    }

    /**
     * 是否允许左右滚动
     */
    public void setScrollEnabled(boolean enable) {
        // Does nothing for a plain ViewPager; only the scroll-control subclass can turn swiping
        // off.
        if (viewPager != null && viewPager instanceof ScrollControlViewPager) {
            ((ScrollControlViewPager) viewPager).setScrollEnable(enable);
        }
    }

    public void setTabLayoutVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden tab row takes no layout space.
        tabLayoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUseStatePagerAdapter(boolean useStatePagerAdapter) {
        this.useStatePagerAdapter = useStatePagerAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_tab;
    }

    /**
     * 通知tabFragment其子Fragment选中 可以刷新
     */
    public void postTabRefreshEvent() {
        // Carries the inherited position value plus the pager's current index, so a listener can
        // match both the host and the selected child.
        EventBusHelper.getInstance().post(new EventMessage(
                "EVENT_SELECT_TAB_RERESH",
                position,
                viewPager.getCurrentItem()
        ));
    }

}
