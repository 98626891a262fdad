/*
 * Hosts two pages behind a segmented tab bar: either CategoryListFragment lists for one fence and
 * tag, or CollectionProductsListFragment lists for a collection type. The factory methods store
 * type together with either the fence and tag or the collect type. initArguments reads back only
 * the set that matches type, and initData builds the pages, the pager adapter and the tab bar from
 * it. Swiping is turned off, so only tab taps change the page.
 */
package com.zalderio.fsb.mall.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalderio.basebusiness.base.BaseBusinessFragment;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.TabTagModel;
import com.zalderio.fsb.R;
import com.zalderio.fsb.personal.collection.CollectionProductsListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MallCategoryPageFragment extends BaseBusinessFragment {

    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_COLLECT = 2;
    private int type;
    private int collectType;
    /**
     * These two titles line up by index with the two fragments each branch of initData(View) adds.
     */
    String[] tabTitles = {"\u81ea\u8425", "\u5bfc\u8d2d"};
    protected List<Fragment> fragments = new ArrayList<>();
    SegmentTabLayout tabLayout;
    protected ScrollControlViewPager viewPager;
    FenceData fenceData;
    TabTagModel tabTag;

    /**
     * The second argument is stored as collectType; type must be other than TYPE_CATEGORY for
     * initArguments to read it.
     */
    public static MallCategoryPageFragment newCollectInstance(int type, int contentType) {
        MallCategoryPageFragment fragment = new MallCategoryPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("collectType", contentType);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MallCategoryPageFragment newCategoryInstance(int type, FenceData fenceData, TabTagModel tabTag, int position, int superPosition) {
        MallCategoryPageFragment fragment = new MallCategoryPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab_tag", tabTag);
        bundle.putParcelable("fence", fenceData);
        bundle.putInt("type", type);
        // The position keys are stored for use outside this class; nothing in this class reads
        // them.
        bundle.putInt(POSITION_KEY, position);
        bundle.putInt(SUPER_POSITION_KEY, superPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // With no arguments, type stays 0, and initData(View) builds the collection pages with
        // collectType 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            if (type == TYPE_CATEGORY) {
                fenceData = getArguments().getParcelable("fence");
                tabTag = getArguments().getParcelable("tab_tag");
            } else {
                collectType = getArguments().getInt("collectType");
            }
        }
    }

    @Override
    protected void initData(View view) {
        tabLayout = (SegmentTabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setTextsize(15f);
        viewPager = (ScrollControlViewPager) view.findViewById(R.id.viewpager);
        viewPager.setScrollEnable(false);
        if (type == TYPE_CATEGORY) {
            // 27 and 13 are both positive, so each becomes the typeId query parameter of its list.
            // Both pages share the same fence and tag, and the same pair of numbers goes to the
            // collection lists.
            fragments.add(CategoryListFragment.newInstance(27, fenceData, tabTag));
            fragments.add(CategoryListFragment.newInstance(13, fenceData, tabTag));
        } else {
            fragments.add(CollectionProductsListFragment.newInstance(27, collectType));
            fragments.add(CollectionProductsListFragment.newInstance(13, collectType));
        }
        // Uses the child fragment manager because the pages live inside this fragment; titles and
        // fragments pair up by index.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the slide animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The tab data is set after the listener is attached and uses the same array that the
        // adapter was given.
        tabLayout.setTabData(tabTitles);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category_page;
    }
}
