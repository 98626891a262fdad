/*
 * Shows a four-page full-screen intro in a ViewPager, with one indicator per page. onPageSelected
 * tracks whether the last page is showing and moves the highlight, and onPageScrollStateChanged
 * tracks dragging. A drag past the last page calls enterNextPage once. enterNextPage clears the
 * first-time flag, opens home or channel selection, then finishes.
 */
package com.zalderio.fsb.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.basecomponent.adapter.AdapterViewHolder;
import com.common.basecomponent.adapter.BaseViewPagerAdapter;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends CommonBaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_icons)
    LinearLayout llIcons;

    private List<Integer> guideImages;

    /**
     * isLastPage is set in onPageSelected and isDragging in onPageScrollStateChanged;
     * onPageScrolled combines them.
     */
    boolean isLastPage, isDragging;
    /**
     * Guard so enterNextPage runs only once, as onPageScrolled fires many times during one drag.
     */
    boolean canAutoEnter = true;

    @Override
    protected void beforeSetContentView() {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // API 12 to 18 hides the bars without immersive mode; 19 and later add sticky immersive
        // mode.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackToHome(false);
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.bg_start_page_one);
        guideImages.add(R.drawable.bg_start_page_two);
        guideImages.add(R.drawable.bg_start_page_three);
        guideImages.add(R.drawable.bg_start_page_four);
        // One indicator per page. The first starts highlighted.
        for (int i = 0; i < guideImages.size(); i++) {
            ImageView pointer = new ImageView(context);
            if (i == 0) {
                pointer.setImageResource(R.drawable.welcome_page1);
            } else {
                pointer.setImageResource(R.drawable.welcome_page2);
            }
            llIcons.addView(pointer);
        }
        // With four pages, a limit of 3 keeps every other page alive, so no page is rebuilt while
        // swiping.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new GuidePageAdapter(context, guideImages, R.layout.page_guide_item));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 while dragging on the last page means the drag is pushing past
                // it, since the pager cannot scroll further.
                if(isLastPage && isDragging && positionOffsetPixels == 0 && canAutoEnter) {
                    canAutoEnter = false;
                    enterNextPage();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With four images the last index is 3. isLastPage starts false and changes only
                // here.
                isLastPage = position == guideImages.size() - 1;
                if (isLastPage) {
                    llIcons.setVisibility(View.VISIBLE);
                } else {
                    llIcons.setVisibility(View.VISIBLE);
                }
                // Relies on llIcons having one child per image, as added in initData.
                for (int i = 0; i < guideImages.size(); i++) {
                    ImageView pointer = (ImageView) llIcons.getChildAt(i);
                    pointer.setImageResource(i == position ? R.drawable.welcome_page1 : R.drawable.welcome_page2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    private void enterNextPage() {
        // Cleared before leaving, so SplashActivity no longer sends the user to the guide.
        UserPrefs.setV2FirstTime(false);
        if (UserPrefs.isChannelSelected()) {
            context.startActivity(new Intent(context, HomeActivity.class));
        } else
            context.startActivity(new Intent(context, UserChannelSelectActivity.class));

        finish();
    }

    @Override
    protected void onAfterFinish() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(context, "{\"page_id\":311,\"page_name\":\"新手引导页\"}");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(context, "311");
    }

    /**
     * Back is ignored, so the guide is left only through enterNextPage.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Binds each page's image from its drawable resource id and wires the go button to
     * enterNextPage.
     */
    public class GuidePageAdapter extends BaseViewPagerAdapter<Integer> {

        public GuidePageAdapter(Context context, List list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void bindPage(AdapterViewHolder holder, Integer item, int index) {
            ((ImageView) holder.findView(R.id.iv_page)).setImageResource(item);
            ImageView ivGo = (ImageView) holder.findView(R.id.iv_go);
            ivGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterNextPage();
                }
            });
            // The button is hidden on every page, so users go on by dragging past the last page.
            ivGo.setVisibility(View.INVISIBLE);
        }
    }
}
