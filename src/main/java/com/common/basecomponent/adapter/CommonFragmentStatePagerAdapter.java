/*
 * Creates each page's fragment only when the pager asks for it, from the FragmentInfo at that
 * position. Its class name and argument Bundle go to Fragment.instantiate, so each call to getItem
 * builds a new instance. Titles, if given, are matched to pages by position.
 */
package com.common.basecomponent.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 按 FragmentInfo 在需要时用 Fragment.instantiate 创建页面的适配器；titles 可为 null（无标题）
 */
public class CommonFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<FragmentInfo> fragmentInfos;
    private final List<String> titles;

    public CommonFragmentStatePagerAdapter(FragmentManager fm, Context context, List<FragmentInfo> fragmentInfos, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragmentInfos = fragmentInfos;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentInfo info = fragmentInfos.get(position);
        return Fragment.instantiate(context, info.getClazz().getName(), info.getArgs());
    }

    @Override
    public int getCount() {
        return fragmentInfos == null ? 0 : fragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or a position past its end, gives no title, so the title list may be
        // shorter than the page list.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
