/*
 * Shows an expert detail page with a header (background image, name and summary), an expandable
 * intro text and a tabbed pager holding one ExpertPainFragment per pain entry. initData reads the
 * ComponentData from the intent, hides the intro and tabs, shows loading, installs listeners and
 * requests the expert through ExpertApi. onSuccess fills the header and builds titles and
 * fragments with the entry matching painId first; updateTabs then attaches them to the pager.
 * onFinish swaps loading for content or an error state. The intro and more toggles exclude each
 * other, and "more" decides whether the pager may scroll.
 */
package com.zalderio.fsb.expert;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.adapter.CommonFragmentPagerAdapter;
import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.widget.ScrollControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.basebusiness.api.ExpertApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ExpertData;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：大咖说详情页
 */
public class ExpertInfoActivity extends CommonBaseActivity {
    @BindView(R.id.viewpager)
    protected ScrollControlViewPager viewPager;
    @BindView(R.id.tablayout)
    protected SlidingTabLayout tabLayout;
    /**
     * titles and fragments are parallel lists: index i in one matches index i in the other. Every
     * insert must therefore go to both lists at the same position.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.iv_expert_bg)
    ImageView ivExpertBg;
    @BindView(R.id.tv_mask)
    ImageView ivMask;
    @BindView(R.id.iv_expert)
    ImageView ivExpertImage;
    @BindView(R.id.tv_expert_name)
    TextView tvExpertName;
    @BindView(R.id.tv_expert_summary)
    TextView tvExpertSummary;
    @BindView(R.id.tab_layout)
    View tabRoot;


    @BindView(R.id.tv_expert_intro_detail)
    TextView tvExpertDetail;

    @BindView(R.id.expert_intro)
    View vExpertIntro;
    @BindView(R.id.expert_more)
    View vExpertMore;

    @BindView(R.id.toolbar2)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.fl_empty_tip)
    View emptyLayout;

    /**
     * componentId identifies the expert, and painId marks the pain entry whose tab goes first;
     * both come from the launching ComponentData.
     */
    private String componentId;
    private String painId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        // The activity must be started with a ComponentData under "request_key"; without one, data
        // is null and the next line throws.
        ComponentData data = (ComponentData) getParcelableExtra("request_key");
        componentId = data.getComponentId();
        painId = data.getPainId();

        viewPager = (ScrollControlViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        // Swiping between pages stays off until the "more" toggle is selected.
        viewPager.setScrollEnable(false);
        tabRoot.setVisibility(View.GONE);
        tvExpertDetail.setVisibility(View.GONE);
        showLoadingView();
        setListeners();
        loadExpertData();
    }


    private void setListeners() {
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

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded to minus the total scroll range
                // when collapsed. With a range of 400, for example, the icon turns black at -400
                // and white again at 0, and offsets in between keep the last tint.
                if (-verticalOffset == appBarLayout.getTotalScrollRange()) {
                    DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.BLACK);
                } else if (verticalOffset == 0) {
                    DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
                }
            }
        });
    }


    private void loadExpertData() {
        ExpertApi.getExpertInfo(this, componentId, new OnResponseCallback<ExpertData>() {
            @Override
            public void onSuccess(ExpertData bean) {
                showExpertData(bean);
            }

            public void showExpertData(ExpertData bean) {
                ImageLoader.loadImage(context, ivExpertBg, bean.getBgUrl(), 0);
                tvExpertName.setText(bean.getTitle());
                tvExpertSummary.setText(bean.getSubtitle());

                String authorDes = bean.getAuthorDescription();
                if (!TextUtils.isEmpty(authorDes)) {
                    tvExpertDetail.setText(authorDes);
                } else {
                    vExpertIntro.setVisibility(View.GONE);
                }

                // A null pain list leaves "more" visible and adds no tabs. A list with zero or one
                // entry hides "more".
                if (bean.getPainList() != null && bean.getPainList().size() <= 1) {
                    vExpertMore.setVisibility(View.GONE);
                }
                if (bean.getPainList() != null) {
                    for (PainData data : bean.getPainList()) {
                        // The entry whose component id equals painId is inserted at index 0 of
                        // both lists, so it becomes the first tab. For example, pains A, B, C with
                        // painId B give tabs B, A, C. A null component id on an entry makes equals
                        // throw here.
                        if (data.getComponentId().equals(painId)) {
                            titles.add(0, data.getTitle());
                            fragments.add(0, ExpertPainFragment.newInstance(componentId, data.getComponentId()));
                            continue;
                        }
                        titles.add(data.getTitle());
                        fragments.add(ExpertPainFragment.newInstance(componentId, data.getComponentId()));
                    }
                }
                updateTabs();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // Both branches call showContentView, so the loading view is replaced either way.
                // On failure the status picks the state: code 6671 gives CONTENT_REMOVED, a
                // NETWORK_ERROR gives NETWORD_UNAVAILABLE, and anything else gives SERVER_ERROR.
                if (!success) {
                    showContentView();
                    if (status.getCode() == 6671) {
                        setLoadingStatus(LoadingStatus.CONTENT_REMOVED);
                    } else if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                        setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
                    } else {
                        setRefreshListener(LoadFailure.SERVER_ERROR);
                    }
                } else {
                    showContentView();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @OnClick(R.id.expert_intro)
    public void onExpertIntroClicked(View v) {
        StatisticsHelper.trackEvent(context, "");


        // Selecting intro clears "more", shows the detail text only while intro is selected and
        // hides the tabs. Because "more" was just cleared, the pager always ends with scrolling
        // disabled here.
        v.setSelected(!v.isSelected());
        vExpertMore.setSelected(false);
        tvExpertDetail.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
        tabRoot.setVisibility(View.GONE);

        viewPager.setScrollEnable(vExpertMore.isSelected());
    }

    @OnClick(R.id.expert_more)
    public void onExpertMoreClicked(View v) {

        StatisticsHelper.trackEvent(context, "");

        // Mirrors the intro toggle: selecting "more" clears intro, hides the detail text and shows
        // the tab row only while "more" is selected. Pager scrolling follows that same selection.
        v.setSelected(!v.isSelected());
        vExpertIntro.setSelected(false);
        tvExpertDetail.setVisibility(View.GONE);
        tabRoot.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);

        viewPager.setScrollEnable(vExpertMore.isSelected());
    }


    public void updateTabs() {
        // With no fragments the empty tip shows and the pager hides. Otherwise a new adapter is
        // built from the parallel titles and fragments lists, and the tab strip is bound to the
        // pager.
        emptyLayout.setVisibility(fragments.size() <= 0 ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(fragments.size() > 0 ? View.VISIBLE : View.GONE);
        if (fragments.size() > 0) {
            CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);

            // 设置标签属性
            tabLayout.setIndicatorHeight(2);
            tabLayout.setIndicatorWidth(24);
            // Right padding of 70dp on tabLayout's first child leaves room after the last tab.
            tabLayout.getChildAt(0).setPadding(0, 0, DensityUtil.dp2px(context, 70), 0);
            tabLayout.setTextsize(12);
            tabLayout.setIndicatorColor(getResources().getColor(R.color.app_text_color));
            tabLayout.setTextSelectColor(getResources().getColor(R.color.app_text_color));
            tabLayout.setTextUnselectColor(getResources().getColor(R.color.common_text_color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start is tracked on each resume and page end on each pause, so every visible
        // interval is reported as a pair.
        StatisticsHelper.trackPageStart(this,
                "{\"page_id\":302,\"page_name\":\"\u5927\u5496\u8bf4\u8be6\u60c5\u9875\" }");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the back event is recorded after the activity has
        // started handling back.
        super.onBackPressed();

        StatisticsHelper.trackEvent(context, "");
    }
}
