/*
 * Base for a tabbed detail screen of one fence: initData reads the FenceData extra named "fence",
 * subclasses fill titles and fragments, and the whole-page loading view can be hidden when each
 * page shows its own loading state.
 */
package com.zalderio.fsb.news.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalderio.basebusiness.base.TabFragmentActivity;
import com.zalderio.basebusiness.entity.FenceData;

import java.util.List;

/**
 * 栏位详情的Tab页面：从"fence"读取栏位，子类往titles、fragments里添加页面后调用setupPager
 */
public abstract class CategoryBaseActivity extends TabFragmentActivity {

    protected FenceData fenceData;
    /**
     * titles and fragments are assigned the same list objects as the inherited tabTitles and
     * tabFragments, so adding to either one fills the parent's tabs.
     */
    protected List<String> titles = tabTitles;
    protected List<Fragment> fragments = tabFragments;

    {
        // titles、fragments是直接给出的Fragment列表
        setUseStatePagerAdapter(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fenceData = (FenceData) getParcelableExtra("fence");
    }

    /**
     * 页面各自显示加载状态时关掉整页的状态视图
     */
    public void setStatusViewEnabled(boolean enabled) {
        if (loadingView != null) {
            loadingView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
