/*
 * Opens a screen for one fence passed in the intent, fetches that fence's tags and turns the reply
 * into a pager of CategoryListFragment pages. initData reads the extras and finds the views, then
 * loadFenceData starts the request. The shared callback shows a loading view on start and an error
 * state on failure. On success it fills the titles and fragments lists, which are not declared in
 * this class, before calling setupPager. isCategory and viewPager are read inside the callback, so
 * both must be set before the request is made, as initData does.
 */
package com.zalderio.fsb.mall.category;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalderio.basebusiness.api.FenceApi;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.TabTagModel;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.util.CollectionUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.news.category.CategoryBaseActivity;

import java.util.List;

public class MallCategoryDetailActivity extends CategoryBaseActivity {

    OnResponseCallback responseCallback = new OnResponseCallback() {
        @Override
        public void onSuccess(Object t) {
            // Assumes the reply object is a FenceData; any other type throws ClassCastException.
            showFenceData((FenceData) t);
        }

        public void showFenceData(FenceData fenceData) {
            List<TabTagModel> typeList = fenceData.getTypeList();
            // A non-category screen, or a category screen whose fence has no tags, gets a single
            // page for the whole fence and hides the tab strip.
            if (!isCategory) {
                showContentView();
                MallCategoryDetailActivity.this.titles.add("\u5168\u90e8");
                MallCategoryDetailActivity.this.fragments.add(CategoryListFragment.newInstance(-1, fenceData, null));
                setupPager();
                rlTablayout.setVisibility(View.GONE);
            } else {
                if (CollectionUtils.isEmpty(typeList)) {
                    showContentView();
                    MallCategoryDetailActivity.this.titles.add("\u5168\u90e8");
                    MallCategoryDetailActivity.this.fragments.add(CategoryListFragment.newInstance(-1, fenceData, null));
                    setupPager();
                    rlTablayout.setVisibility(View.GONE);
                } else {
                    // Otherwise the first page covers the whole fence and each tag adds one page,
                    // in the tags' order, titled with the tag's name. Every page passes -1, so
                    // only the tag narrows its query.
                    showContentView();
                    MallCategoryDetailActivity.this.titles.add("\u5168\u90e8");
                    MallCategoryDetailActivity.this.fragments.add(CategoryListFragment.newInstance(-1, fenceData, null));
                    for (int i = 0; i < typeList.size(); i++) {
                        MallCategoryDetailActivity.this.titles.add(typeList.get(i).getTagName());
                        MallCategoryDetailActivity.this.fragments.add(CategoryListFragment.newInstance(-1, fenceData, typeList.get(i)));
                    }
                    // Keeps every page alive: with 3 tags there are 4 pages, and a limit of 3
                    // keeps all the other pages from any position.
                    MallCategoryDetailActivity.this.viewPager.setOffscreenPageLimit(typeList.size());
                    setupPager();
                }
            }
        }

        @Override
        public void onStart() {
            showLoadingView();
        }

        @Override
        public void onFinish(boolean success, ResponseStatus responseStatus) {
            // Only failures change the view here; on success the content was already shown in
            // showFenceData.
            if (!success) {
                showErrorState(responseStatus);
            }
        }
    };

    @BindView(R.id.rl_tablayout)
    RelativeLayout rlTablayout;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;
    FenceData fenceData;
    boolean isCategory;

    @Override
    protected void initData(Bundle savedInstanceState) {
        isCategory = getBooleanExtra("isCategory");
        setStatusViewEnabled(false);
        fenceData = (FenceData) getParcelableExtra("fence");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        if (fenceData != null)
            getToolbar().setTitle(fenceData.getFenceName()).setBackVisible(true);
        loadFenceData();
    }

    private void loadFenceData() {
        // Without a fence no request is made, so the callback never runs and no pages are built.
        if (fenceData != null) {
            FenceApi.getTagsByFence(context, fenceData.getFenceId(), responseCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_detail;
    }
}
