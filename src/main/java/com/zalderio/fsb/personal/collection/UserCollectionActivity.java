/*
 * Collection screen with four tabs in a view pager: products, news, video and experts, each a list
 * fragment created with its own collect type. initData fills the parallel title and fragment lists
 * before setupTabPager hands them to the pager adapter and the tab layout. Changing page and
 * pausing stop all video playback and post a release event on the bus. Tab taps and page
 * visibility are reported to statistics.
 */
package com.zalderio.fsb.personal.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCollectionActivity extends CommonBaseActivity {
    // Tab title per collect type, reported with list statistics
    public static Map<Integer,String> tabTitlesByType = new HashMap<>();
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ScrollControlViewPager viewPager;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be
     * appended in the same order.
     */
    protected List<String> tabTitles = new ArrayList<>();
    protected List<Fragment> tabFragments = new ArrayList<>();


    static {
        // The keys are the collect types passed to the fragments in initData; each fragment looks
        // up its own title here for its statistics.
        tabTitlesByType.put(4,"专家");
        tabTitlesByType.put(1,"资讯");
        tabTitlesByType.put(2,"视频");
        tabTitlesByType.put(3,"商品");
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        tabTitles.add("商品");
        // componentType 0 leaves out the component filter; collect type 3 maps to the products
        // title above.
        tabFragments.add(CollectionProductsListFragment.newInstance(0,3));
        tabTitles.add("资讯");
        tabFragments.add(CollectionNewsListFragment.newInstance(1));
        tabTitles.add("视频");
        tabFragments.add(CollectionNewsListFragment.newInstance(2));
        tabTitles.add("专家");
        tabFragments.add(CollectionExpertListFragment.newInstance2(4));
        // Must run after both lists are filled, because the pager adapter is built from them.
        setupTabPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Releasing on every page change stops a video in one tab from playing on after
                // another tab is shown; the posted event lets subscribed fragments react as well.
                JCVideoPlayer.releaseAllVideos();
                EventBusHelper.getInstance().post(new EventMessage("EVENT_PLAY_RELEASE"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Fires only on a tap on a tab, not on a swipe between pages.
                StatisticsHelper.trackEvent(context,"{\"event_id\":222001,\"event_name\":\"点击选择我的收藏顶部tab栏\",\"action_type\":\"点击\"}");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    private void setupTabPager() {
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(
                getSupportFragmentManager(), tabTitles, tabFragments);
        // With four pages, a limit of 3 keeps every other tab alive from any position, so
        // switching tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        UiUtils.styleTabLayout(context, tablayout);
        // Linked after the adapter is set, so the tab layout can build its tabs from the adapter's
        // titles.
        tablayout.setViewPager(viewPager);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(context,"{\"page_id\":222,\"page_name\":\"我的收藏列表页\" }");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same release as on a page change, run in the other order, so leaving the screen also
        // stops playback.
        EventBusHelper.getInstance().post(new EventMessage("EVENT_PLAY_RELEASE"));
        JCVideoPlayer.releaseAllVideos();
        // Ends page 222, which onResume started.
        StatisticsHelper.trackPageEnd(context,"222");
    }


    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }
}
