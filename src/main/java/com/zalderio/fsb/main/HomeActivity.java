/*
 * Home screen that hosts three fragments in a pager that cannot be swiped, driven by a bottom tab
 * bar. initData first runs launch work (a one-shot location fix, a device report, start events and
 * a delayed update check), then fills the pager and builds the tabs in the same index order, then
 * applies any request_jump_video extra. Bus events can switch tabs or mark an environment change,
 * which onResume answers by recreating the activity. Exiting needs two back presses within 2000
 * ms, and leaving a page or pausing releases all playing videos.
 */
package com.zalderio.fsb.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.font.Logger;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalderio.basebusiness.api.AppApi;
import com.zalderio.basebusiness.base.BaseTabFragment;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.UpdateAppData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.LocationHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.ZaldeRioApplication;
import com.zalderio.fsb.widget.GuideDialog;
import com.zalderio.fsb.widget.GuideManager;
import com.zalderio.fsb.widget.TabItem;
import com.zalderio.fsb.widget.dialog.AppUpdateDialog;
import com.zalderio.tracking.Tracking;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends CommonBaseActivity {

    @BindView(R.id.bottom_tab)
    CommonTabLayout bottomTab;
    @BindView(R.id.viewpager_home)
    ScrollControlViewPager viewpagerHome;

    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Titles and both icon arrays line up by index with the fragments added in initViewPager (0
     * NewsPageFragment, 1 UserCenterFragment, 2 MallHomeFragment), so all three arrays must have
     * the same length.
     */
    private String[] tabTitles = {"首页", "我", "值得买"};
    private int[] tabIconNormal = {R.drawable.ic_54_home_normal, R.drawable.ic_54_me_normal, R.drawable.ic_54_buy_normal};
    private int[] tabIconSelected = {R.drawable.ic_54_home_selected, R.drawable.ic_54_me_selected, R.drawable.ic_54_buy_selected};
    AppUpdateDialog updateDialog = null;

    /**
     * Set by an EVENT_CHANGE_ENVIRONMENT bus event and checked in onResume. It is never cleared
     * here, because recreate replaces this instance with a new one whose flag starts false.
     */
    private boolean environmentChanged;
    UpdateAppData updateData;

    /**
     * State for the double-press exit in onBackPressed: the time of the previous press and how
     * many presses came within 2000 ms of the one before.
     */
    private long lastBackPressTime;
    private int backPressCount;

    /**
     * True from initData until onDestroy.
     */
    boolean active;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean isMaskEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        active = true;

        // The order matters: handleJumpVideo selects a page and a tab, which needs the adapter and
        // tab data set up by the two calls before it.
        startLaunchTasks();

        initViewPager();

        initBottomTab();

        handleJumpVideo();

    }


    private void startLaunchTasks() {
        // Asks for a single location fix. A fix with error code 0 goes to Tracking with its city
        // and coordinates, a failed fix is logged with its code and info, and a null result is
        // ignored.
        LocationHelper.getInstance()
                .setSingleLocation(true)
                .setCallback(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationResult(AMapLocation location) {
                        if (null == location) {
                        } else if (location.getErrorCode() == 0) {
                            Logger.log(location);
                            Tracking.setLocation(location.getCity(), location.getLatitude(), location.getLongitude());
                        } else {
                            Logger.logError("AmapErrorlocation Error, ErrCode:"
                                    + location.getErrorCode() + ", errInfo:"
                                    + location.getErrorInfo(), new Object[0]);
                        }
                    }
                })
                .start();

        AppApi.reportDeviceInfo(context, null);

        // Both events are sent each time this activity is created, including when it is recreated
        // after an environment change.
        StatisticsHelper.trackEvent(context, "{\"event_id\":501001,\"event_name\":\"APP启动事件\",\"action_type\":\"点击\"}");
        StatisticsHelper.trackEvent(context, "{\"event_id\":101024,\"event_name\":\"点击底部导航-首页\",\"action_type\":\"点击\"}");

        // 延时初始化
        postDelayedTask(new Runnable() {
            @Override
            public void run() {
                // bugly
                Beta.checkUpgrade(false, true);

                // checkAppUpdate may build and show an AppUpdateDialog, so it runs only after the
                // 2000 ms delay rather than inside initData.
                checkAppUpdate();
            }
        }, 2000);
    }

    private void initViewPager() {
        // The index passed to newInstance matches the list position. onTabReselect relies on this
        // when it casts fragments.get(0) to BaseTabFragment and fragments.get(2) to
        // MallHomeFragment.
        fragments.add(NewsPageFragment.newInstance(0));
        fragments.add(UserCenterFragment.newInstance(1));
        fragments.add(MallHomeFragment.newInstance(2));

        CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), null, fragments);
        viewpagerHome.setAdapter(mAdapter);
        // A limit of 2 keeps all three pages alive from any position, so switching tabs does not
        // rebuild fragments.
        viewpagerHome.setOffscreenPageLimit(2);
        // Swiping is off, so pages change only through the tab bar, bus events and the video jump,
        // each of which calls setCurrentItem.
        viewpagerHome.setScrollEnable(false);

        // The home guide is shown once here; the mall guide waits until page 2 is selected.
        GuideManager.showOnce(context, GuideDialog.GuidePage.HOME);

        viewpagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Video on the page being left is stopped, and EVENT_PLAY_RELEASE tells bus
                // subscribers to release their players too.
                JCVideoPlayer.releaseAllVideos();
                EventBusHelper.getInstance().
                        post(new EventMessage("EVENT_PLAY_RELEASE"));

                if (position == 2) {
                    GuideManager.showOnce(context, GuideDialog.GuidePage.MALL);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initBottomTab() {
        for (int i = 0; i < tabTitles.length; i++) {
            // Each TabItem takes the selected icon before the normal one.
            tabItems.add(new TabItem(tabTitles[i], tabIconSelected[i], tabIconNormal[i]));
        }
        bottomTab.setTabData(tabItems);
        bottomTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tap logs an event for that tab before switching. For example, tapping index
                // 1 logs the user-center event and then shows page 1.
                if (position == 2) {
                    StatisticsHelper.trackEvent(context, "{\"event_id\":101018,\"event_name\":\"点击底部导航-值得买\",\"action_type\":\"点击\"}");
                } else if (position == 1) {
                    StatisticsHelper.trackEvent(context, "{\"event_id\":101019,\"event_name\":\"点击底部导航-个人中心\",\"action_type\":\"点击\"}");
                } else if (position == 0) {
                    StatisticsHelper.trackEvent(context, "{\"event_id\":101020,\"event_name\":\"点击底部导航-首页\",\"action_type\":\"点击\"}");
                }

                // Switching without animation sends the pager straight to the matching page.
                viewpagerHome.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab refreshes it: page 0 through a tab-refresh event,
                // page 2 by reloading its list. Page 1 does nothing.
                if (position == 0) {
                    ((BaseTabFragment)fragments.get(position)).postTabRefreshEvent();
                } else if (position == 2) {
                    ((MallHomeFragment)fragments.get(position)).refreshList();
                }
            }
        });
        // Tab 0 matches the pager's first page, which keeps the bar and the pager in step before
        // any jump extra is applied.
        bottomTab.setCurrentTab(0);
    }


    /**
     * Makes the downloaded-update prompt in onResume appear at most once per activity instance.
     */
    boolean updateDialogShown;
    /**
     * Asks the server for the latest version.
     */
    void checkAppUpdate() {
        AppApi.checkLatestVersion(context, new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUpdate((UpdateAppData) data);
            }

            public void handleUpdate(UpdateAppData updateAppData) {
                // An update counts only if the server reports a newer version with a non-empty
                // download URL; otherwise the app paths are reset.
                if (updateAppData.hasUpdateVersion() && !TextUtils.isEmpty(updateAppData.getDownUrl())) {
                    // A forced update always shows the dialog, while an optional one shows only
                    // when UserPrefs.isUpdateExpired is true. showUpdate gets the negated force
                    // flag, so it gets false for a forced update.
                    if (updateAppData.isForceUpdate() || UserPrefs.isUpdateExpired()) {
                        updateData = updateAppData;
                        updateDialog = new AppUpdateDialog(HomeActivity.this, updateAppData);
                        updateDialog.showUpdate(!updateAppData.isForceUpdate());
                    }
                    // The last-update time is recorded whenever a usable update exists, even when
                    // the optional dialog was skipped.
                    UserPrefs.setLastUpdateTime(System.currentTimeMillis());
                } else {
                    AppPathManager.getInstance().resetPaths();
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored Intent, so handleJumpVideo and later getIntent calls read
        // the new extras instead of the launch ones.
        setIntent(intent);
        handleJumpVideo();
    }

    private void handleJumpVideo() {
        // The pager and the bar are both set to index 1, so they stay in step.
        if (getBooleanExtra("request_jump_video")) {
            viewpagerHome.setCurrentItem(1, false);
            bottomTab.setCurrentTab(1);
        }
    }

    @com.squareup.otto.Subscribe
    public void onMainEvent(EventMessage event) {
        if ("EVENT_CHANGE_ENVIRONMENT".equals(event.getType())) {
            environmentChanged = true;
        } else if ("EVENT_SELECT_TAB".equals(event.getType())) {
            // For EVENT_SELECT_TAB the payload must be an Integer tab index, which is unboxed for
            // both the animated pager move and the bar; for example, data 2 shows the mall page.
            viewpagerHome.setCurrentItem((int)event.getData(), true);
            bottomTab.setCurrentTab((int)event.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API held for this activity and stops location updates before marking
        // it inactive.
        UMShareAPI.get(this).release();
        LocationHelper.getInstance().stop();
        active = false;
    }

    @Override
    public void onBackPressed() {
        // When the video player takes the press, it does not count toward exiting.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        long current = System.currentTimeMillis();
        // Trace in ms: the first press is far from the initial 0, so the count resets to 0 and the
        // toast shows. A second press 1500 later makes the count 1 and exits. A press 2500 later
        // instead resets the count to 0 and shows the toast again.
        if (current - lastBackPressTime < 2000) {
            backPressCount++;
        } else {
            backPressCount = 0;
        }
        lastBackPressTime = current;

        if (backPressCount >= 1) {
            // The pending prompt toast is cancelled before the whole application exits.
            cancelToast();

            ZaldeRioApplication.get().onExitApp();
        } else {
            showToast("请再按一次退出");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Runtime.getRuntime().gc();

        // Login status is refreshed on every resume: 1 when a token is stored, else 0.
        Tracking.setLoginStatus(UserPrefs.hasToken() ? 1 : 0);
        if (environmentChanged) {
            // The 100 ms delay moves recreate out of onResume itself.
            postDelayedTask(new Runnable() {
                @Override
                public void run() {
                    recreate();
                }
            }, 100);
        }
        // The downloaded package is offered only when checkAppUpdate built a dialog in this
        // instance and that dialog finds a downloaded APK.
        if (!updateDialogShown && updateDialog != null && updateDialog.findDownloadedApk() != null) {
            updateDialog.showDownloadedUpdate();
            updateDialogShown = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing stops playback the same way as leaving a pager page does.
        JCVideoPlayer.releaseAllVideos();
        EventBusHelper.getInstance().
                post(new EventMessage("EVENT_PLAY_RELEASE"));
    }
}
