/*
 * Builds one ViewPager page per data item from a single layout. instantiateItem inflates that
 * layout, wraps it in an AdapterViewHolder for the subclass's bindPage, adds it to the container
 * and returns the page view itself as the key object. isViewFromObject compares by identity and
 * destroyItem removes that same view, so all three methods must keep treating the page view as the
 * key.
 */
package com.common.basecomponent.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器：每个数据项用同一个布局生成一页，由 bindPage 填充
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    /**
     * A copy of the list given at construction; later changes to the caller's list do not reach
     * the pager.
     */
    private final List<T> items = new ArrayList<>();
    private final int layoutResId;

    public BaseViewPagerAdapter(Context context, List<T> items, @LayoutRes int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public abstract void bindPage(AdapterViewHolder holder, T item, int index);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(layoutResId, container, false);
        bindPage(new AdapterViewHolder(page), items.get(position), position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
