/*
 * Builds a tabbed pager with one tab per pain point fetched from SolutionApi, each tab holding a
 * HomePainPointFragment. initData finds the app bar and registers the listeners, and loadData
 * requests the list. loadData shows a loading view on start; on success it fills tabTitles and
 * tabFragments and calls setupAdapter, and otherwise it falls back to the common or error state.
 * The app bar offset is cached in currentOffset and broadcast on the event bus, and each page
 * change broadcasts it again, releases videos and logs a statistics event. An EVENT_SOLUTION_LOOK
 * message moves the pager to the tab whose pain point id matches.
 */
package com.zalderio.fsb.main;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.SolutionApi;
import com.zalderio.basebusiness.base.BaseTabFragment;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.fsb.R;
import com.zalderio.fsb.search.SearchActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;

import java.util.List;

/**
 * 首页
 */
public class HomePageFragment extends BaseTabFragment {

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_page;
    }

    /**
     * Set by each load so that onMainEvent can turn a pain point id into a tab index, since tabs
     * are added in the order of this list.
     */
    private List<PainData> painList;
    private AppBarLayout appBarLayout;

    @Override
    protected void initData(View view) {
        setUseStatePagerAdapter(false);
        // Must be found before setupListeners runs, because that method registers the offset
        // listener on it.
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        setupListeners();

        tabLayout.setTextsize(16.0F);
    }

    /**
     * Latest vertical offset reported by the app bar, where 0 means fully expanded. Page changes
     * reuse it so subscribers get the current state without a new scroll.
     */
    private int currentOffset;
    /**
     * 初始化监听器
     */
    private void setupListeners() {

        // On every offset change, caches the offset and posts EVENT_APP_BAR_LAYOUT_STATUS, which
        // is true only when the offset is 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                currentOffset = i;
                EventBusHelper.getInstance().post(new EventMessage("EVENT_APP_BAR_LAYOUT_STATUS", i == 0));
            }
        });
        hideToolBar();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EventBusHelper.getInstance().post(new EventMessage("EVENT_APP_BAR_LAYOUT_STATUS", currentOffset == 0));
                JCVideoPlayer.releaseAllVideos();
                EventBusHelper.getInstance().post(new EventMessage("EVENT_PLAY_RELEASE"));
                StatisticsHelper.trackEvent(context, "{\"event_id\":101004,\"event_name\":\"点击选择痛点\",\"action_type\":\"点击\"}");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading view's action calls loadData again, which sends a new request.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Installs the logger below through a static setter on JCVideoPlayer.
        JCVideoPlayer.setJcUserAction(new UserActionLogger());

    }

    /**
     * Logs each player action code under the USER_EVENT tag. Each line holds a label for the code,
     * the first extra argument as the title (or "" when none is passed), the url and the screen
     * value. An unrecognised code logs only "unknow".
     */
    class UserActionLogger implements JCUserAction {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    @Override
    protected void loadData() {

        // The success payload is cast to List<PainData>, and onFinish shows an error state only
        // when success is false.
        SolutionApi.getPainList(getContext(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                addPainPoints((List<PainData>) o);
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            // For a null or empty list, no tabs are added and the common loading status is shown.
            // Otherwise each pain point adds its title and a fragment in list order, and
            // setupAdapter and showContentView run only after all of them are added.
            public void addPainPoints(List<PainData> painList) {
                // Stored even when empty, so a later EVENT_SOLUTION_LOOK finds no match.
                HomePageFragment.this.painList = painList;
                boolean isEmpty = painList == null || painList.size() == 0;
                if (!isEmpty) {
                    for (final PainData painData : painList) {
                        tabTitles.add(painData.getTitle());
                        tabFragments.add(HomePainPointFragment.newInstance(painData));
                    }
                    setupAdapter();
                    showContentView();
                    return;
                }
                setLoadingStatus(LoadingStatus.COMMON);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus responseStatus) {
                if (!success) {
                    showErrorState(responseStatus);
                }
            }

        });
    }

    @Override
    @Subscribe
    public void onMainEvent(EventMessage event) {
        String type = event.getType();
        // Compares painId with each component id in list order and smoothly scrolls to the first
        // match. A null list counts as size 0, so no match or no list leaves the current page
        // unchanged.
        if ("EVENT_SOLUTION_LOOK".equals(type)) {
            // The event data must be a String, or this cast throws a ClassCastException.
            String painId = (String) event.getData();
            int size = painList == null ? 0 : painList.size();
            for (int i = 0; i < size; i++) {
                if (painList.get(i).getComponentId().equals(painId)) {
                    viewPager.setCurrentItem(i, true);
                    return;
                }
            }
        }
    }

    @Override
    public void onLazyVisible(boolean isVisibleToUser, boolean isSetVisible) {
        super.onLazyVisible(isVisibleToUser, isSetVisible);
        if (isVisibleToUser) {
            StatisticsHelper.trackPageStart(context, "{\"page_id\":101,\"page_name\":\"首页\" }");
        } else {
            StatisticsHelper.trackPageEnd(context, "101");
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Called by the binding class through a debouncing click listener. It logs the search click
     * and then opens SearchActivity.
     */
    @OnClick(R.id.search_bar)
    public void onSearchBarClicked() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":101003,\"event_name\":\"点击搜索框\",\"action_type\":\"点击\"}");
        launchActivity(SearchActivity.class);
    }

}
