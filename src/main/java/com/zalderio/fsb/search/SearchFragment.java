/*
 * Shows search results for a keyword as tabs, one tab per result group returned by
 * SearchApi.searchPain. Each tab is a SearchResultFragment for that group's component id and the
 * keyword. newInstance stores the keyword in the arguments and initArguments reads it back.
 * initData starts the first load and makes the loading view's action retry it, and setKeyword
 * replaces the keyword and reloads. Every load empties the tabTitles and tabFragments lists shared
 * with BaseTabFragment, hides the tab bar, and rebuilds the tabs when the response arrives.
 */
package com.zalderio.fsb.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.base.BaseTabFragment;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

import java.util.List;

/**
 * 说明:搜索结果页
 */

public class SearchFragment extends BaseTabFragment {
    private static final String KEYWORD_ARG = "keyword";

    private String keyword;

    /**
     * Use this factory so initArguments finds a Bundle. It calls getString on getArguments() with
     * no null check, so a fragment built without arguments throws there.
     */
    public static SearchFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD_ARG, keyword);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        setUseStatePagerAdapter(false);
        Bundle bundle = getArguments();
        keyword = bundle.getString(KEYWORD_ARG, "");
    }

    @Override
    protected void initData(View view) {
        setScrollEnabled(false);
        loadSearchResults();

        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSearchResults();
            }
        });
    }

    private void loadSearchResults() {
        // Old child fragments are removed from the child FragmentManager before the lists are
        // cleared. Otherwise pages left from an earlier keyword would stay attached while new
        // fragments take their positions.
        tabTitles.clear();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : tabFragments) {
            transaction.remove(fragment);
        }
        transaction.commit();
        tabFragments.clear();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StatisticsHelper.trackEvent(context, "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Telling the existing adapter about the emptied lists makes the pager drop its old pages
        // before the new results come in.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The tab bar stays hidden while loading. It reappears only when the response holds more
        // than one group.
        setTabLayoutVisible(false);

        SearchApi.searchPain(getContext(), keyword, new OnResponseCallback<List<PainData>>() {

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(List<PainData> painDataList) {
                if (painDataList.size() == 0) {
                    // An empty result list shows the search-empty loading status instead of any
                    // tabs.
                    setLoadingStatus(LoadingStatus.SEARCH);
                } else {
                    // Titles and fragments are appended in the same loop, so index i in tabTitles
                    // always labels index i in tabFragments.
                    for (PainData data : painDataList) {
                        tabTitles.add(data.getTitle());
                        tabFragments.add(SearchResultFragment.newInstance(data.getComponentId(), keyword));
                    }
                    // For example, one group gives a single page with no tab bar, while three
                    // groups show the bar with three tabs.
                    setTabLayoutVisible(tabTitles.size() > 1);
                    setupAdapter();
                    showContentView();
                }
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus status) {
                // Only the failure case is handled here, because success is already dealt with in
                // onSuccess. A failure sets the network-unavailable status, and the loading view's
                // click listener can then retry.
                if (!isSuccess) {
                    setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_page;
    }

    /**
     * This reloads at once and uses viewPager, so it must be called only after the view has been
     * set up.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadSearchResults();
    }
}
