/*
 * Hosts the news home screen: a swipeable tab pager with one NewsListFragment per channel, plus a
 * search bar and a campaign entry button. loadData fetches the member's channel list and builds
 * one page per column. When a channel-edit finished event arrives, refreshTabs rebuilds the
 * adapter from the edited list, keeps the previously selected channel selected if it still exists,
 * and sends the changed columns back to the server. Selecting a page updates the current column
 * and stops video playback. Visibility changes drive page statistics, the default search hint and
 * a campaign fetch that decides whether the entry button shows.
 */
package com.zalderio.fsb.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.adapter.CommonFragmentStatePagerAdapter;
import com.common.basecomponent.adapter.FragmentInfo;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.api.CampaignApi;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.base.BaseTabFragment;
import com.zalderio.basebusiness.entity.ABSActivityData;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.entity.SearchDetaultWord;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.activities.ZalderioABSActivity;
import com.zalderio.fsb.main.channel.ChannelEditActivity;
import com.zalderio.fsb.news.NewsListFragment;
import com.zalderio.fsb.search.SearchActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

public class NewsPageFragment extends BaseTabFragment {

    @BindView(R.id.iv_edit_channel)
    ImageView ivEditChannel;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Set after the first load and on every page selection; refreshTabs matches its component id
     * so the same channel stays selected after editing.
     */
    NewsColumnModel currentColumn;               // 当前选中的频道信息
    private ImageView activityEntryButton;      // 活动入口
    /**
     * The pages are built in this list's order, so a pager index maps directly to a column; it is
     * replaced on load and on each edit.
     */
    private List<NewsColumnModel> columnList;   // 频道信息
    /**
     * Set after the first tab strip scroll, so the swipe event is sent at most once per fragment
     * instance.
     */
    boolean scrollReported = false;

    /**
     * Stays null until the campaign request succeeds; onLazyVisible repeats the request on each
     * visible transition while it is null.
     */
    private ABSActivityData activityData;

    /**
     * The parent-level index is stored under "position". Each column page later receives it under
     * "super_position" and its own index under "position".
     */
    public static NewsPageFragment newInstance(int superPosition) {

        NewsPageFragment newsFragment = new NewsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, superPosition);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void initData(View view) {
        // Selects the state pager adapter mode in the base class before any tabs are loaded.
        setUseStatePagerAdapter(true);
        tvSearch.setHint("请输入关键字");
        activityEntryButton = (ImageView) view.findViewById(R.id.iv_fzf);
        activityEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":101050,\"event_name\":\"首页-点击活动按钮\",\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams("", "秀出丰字腹"));
                launchActivity(ZalderioABSActivity.class);
                getActivity().overridePendingTransition(R.anim.abs_zoom_in, 0);
            }
        });
        // Hidden until loadActivityData reports a valid campaign.
        activityEntryButton.setVisibility(View.GONE);

        ivEditChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":101007,\"event_name\":\"点击频道列表+\",\"action_type\":\"点击\"}");
                launchActivity(ChannelEditActivity.class);
            }
        });

        setupListeners();
    }

    private void setupListeners() {
        setScrollEnabled(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The pager index equals the column index because pages were added in columnList
                // order.
                currentColumn = columnList.get(position);
                // Stops any video still playing on the page being left, and the posted event lets
                // subscribers release their own players.
                JCVideoPlayer.releaseAllVideos();
                EventBusHelper.getInstance().post(new EventMessage("EVENT_PLAY_RELEASE"));
                StatisticsHelper.trackEvent(context, "{\"event_id\":101005,\"event_name\":\"点击选择频道\",\"action_type\":\"点击\"}", StatisticsHelper.buildFenceParams(currentColumn.getComponentId(), ""));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The retry action on the loading or error view reloads the channel list from scratch.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // 动态监听tablayout滑动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setOnScrollChangeListener exists only from API 23, hence the version guard; older
            // devices never send the swipe event.
            tabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!scrollReported) {
                        scrollReported = true;
                        StatisticsHelper.trackEvent(context, "{\"event_id\":101006,\"event_name\":\"滑动频道\",\"action_type\":\"点击\"}");
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {
        ComponentApi.getMemberColumn(context, new OnResponseCallback<List<NewsColumnModel>>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(List<NewsColumnModel> data) {
                columnList = data;
                // A null or empty list shows the common loading status instead of an empty pager.
                if (data == null || data.size() == 0) {
                    setLoadingStatus(LoadingStatus.COMMON);
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        tabTitles.add(data.get(i).getTitle());

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("column", data.get(i));
                        bundle.putInt(POSITION_KEY, i);
                        // Each page gets its own index plus this fragment's inherited position as
                        // its parent index.
                        bundle.putInt(SUPER_POSITION_KEY, position);
                        tabItems.add(new FragmentInfo(NewsListFragment.class, bundle));
                    }

                    // The adapter is built only after tabItems and tabTitles are filled, and
                    // currentColumn then starts at the first column.
                    setupAdapter();
                    currentColumn = columnList.get(0);
                    showContentView();
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // Failures only switch to the error state; the successful case is handled in
                // onSuccess.
                if (!success) {
                    showErrorState(status);
                }
            }
        });
    }

    @com.squareup.otto.Subscribe
    @Override
    public void onMainEvent(EventMessage eventMessage) {
        if ("EVENT_EDIT_TAB_FINISH".equals(eventMessage.getType())) {
            refreshTabs(eventMessage);
        }
    }

    private void refreshTabs(EventMessage eventMessage) {
        // The event carries the full edited list as data, the columns to persist as second data,
        // and optionally a page index to select as third data.
        final List<NewsColumnModel> newColumns = (List<NewsColumnModel>) eventMessage.getData();
        List<NewsColumnModel> changedColumns = (List<NewsColumnModel>) eventMessage.getSecondData();
        columnList = newColumns;
        tabItems.clear();
        tabTitles.clear();

        // Index of the previously selected channel in the new list, left at 0 if that channel was
        // removed; for example, if currentColumn's id matches newColumns[2], tab 2 is selected.
        int position = 0;
        for (int i = 0; i < newColumns.size(); i++) {

            if (currentColumn != null && newColumns.get(i).getComponentId().equals(currentColumn.getComponentId())) {
                position = i;
            }

            tabTitles.add(columnList.get(i).getTitle());

            Bundle bundle = new Bundle();
            bundle.putParcelable("column", columnList.get(i));
            bundle.putInt(POSITION_KEY, i);
            // this.position is the inherited field, not the local index declared above.
            bundle.putInt(SUPER_POSITION_KEY, this.position);
            tabItems.add(new FragmentInfo(NewsListFragment.class, bundle));
        }

        // A fresh adapter is created instead of notifying the old one, and the tab strip is
        // rebound to the pager before a tab is selected.
        pagerAdapter = new CommonFragmentStatePagerAdapter(getChildFragmentManager(), context, tabItems, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.setCurrentTab(position);
        tabLayout.notifyDataSetChanged();

        // A requested page wins when it is in range; otherwise a selection past the end is clamped
        // to the last tab, so with 5 titles a current tab of 5 or more becomes 4.
        if (eventMessage.getThirdData() != null) {
            int currentPage = (Integer) eventMessage.getThirdData();
            if (currentPage >= 0 && currentPage < columnList.size()) {
                tabLayout.setCurrentTab(currentPage);
            }
        } else if (tabLayout.getCurrentTab() >= tabTitles.size()) {
            tabLayout.setCurrentTab(tabTitles.size() - 1, true);
        }
        // Saving happens after the screen is rebuilt, so the UI does not wait for the server.
        saveColumns(changedColumns);
    }

    private void saveColumns(final List<NewsColumnModel> changedColumns) {
        ComponentApi.setMemberColumn(context, changedColumns, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    // Each failed save sends the same list again by calling saveColumns
                    // recursively.
                    saveColumns(changedColumns);
                }
            }
        });
    }

    @Override
    public void onLazyVisible(boolean visible, boolean firstTime) {
        super.onLazyVisible(visible, firstTime);

        if (visible) {
            // Campaign data is only fetched while none has been stored.
            if (activityData == null) {
                loadActivityData();
            }

            // Paired with trackPageEnd in the hidden branch, which uses the same page id.
            StatisticsHelper.trackPageStart(context, "{\"page_id\":101,\"page_name\":\"频道页\"}");
            SearchApi.getDefaultSearch(context, SearchActivity.TYPE_SEARCH, new OnResponseCallback<SearchDetaultWord>() {
                @Override
                public void onSuccess(SearchDetaultWord searchDetaultWord) {
                    // An empty keyword leaves the hint that initData set in place.
                    if (!TextUtils.isEmpty(searchDetaultWord.getKeyword())) {
                        tvSearch.setHint(searchDetaultWord.getKeyword());
                    }
                }
            });
        } else {
            StatisticsHelper.trackPageEnd(context, "101");
        }
    }

    private void loadActivityData() {
        // 获取活动数据并控制活动入口的显示
        CampaignApi.getActivity(context, new OnResponseCallback<ABSActivityData>() {
            @Override
            public void onSuccess(ABSActivityData data) {
                activityData = data;
                // Stores the campaign click count in preferences.
                UserPrefs.setAbsCount(data.getClickNum());

                if (data.isIsValid()) {
                    activityEntryButton.setVisibility(View.VISIBLE);
                } else {
                    activityEntryButton.setVisibility(View.GONE);
                }

                // On first launch the campaign screen opens automatically, and the flag is then
                // cleared so later loads skip it.
                if (UserPrefs.isFirstLaunch()) {
                    launchActivity(ZalderioABSActivity.class);
                    getActivity().overridePendingTransition(R.anim.abs_zoom_in, 0);
                    UserPrefs.setFirstLaunch(false);
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables event bus delivery; onMainEvent relies on it to receive the channel-edit result.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_page;
    }

    /**
     * Opens search with the default search type, the same type used to fetch the hint.
     */
    @OnClick(R.id.search_bar)
    public void onSearchBarClicked() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":101004,\"event_name\":\"点击搜索框\",\"action_type\":\"点击\"}");
        Bundle bundle = new Bundle();
        bundle.putInt(SearchActivity.SEARCH_TYPE_KEY, SearchActivity.TYPE_SEARCH);
        launchActivityWithExtras(SearchActivity.class, bundle);
    }
}
