/*
 * Pages over a fixed list of fragments that already exist, with optional titles matched to pages
 * by position.
 */
package com.common.basecomponent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 持有现成 Fragment 列表的页面适配器；titles 可为 null（无标题）
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than the fragments; a null title list, or a position past its end,
        // gives a page with no title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
