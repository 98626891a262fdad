/*
 * Shows a fence's shop list next to a location panel. The main content gets a category list built
 * from fenceData, and the location slot gets a ShopLocationFragment. The toolbar shows the fence
 * name with a back button.
 */
package com.zalderio.fsb.mall.shop;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.common.basecomponent.util.DensityUtil;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.category.CategoryListFragment;
import com.zalderio.fsb.news.category.CategoryBaseActivity;

public class MallShopListActivity extends CategoryBaseActivity {

    @BindView(R.id.drawer) DrawerLayout drawer;
    @BindView(R.id.location) FrameLayout location;

    @Override protected int getLayoutId() {
        return R.layout.activity_mall_shop_list;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // fenceData is read only after super.initData has run.
        super.initData(savedInstanceState);
        // The location panel is set to 63% of the screen width before its fragment is added. On a
        // 1080 px screen that is 680.4, which the cast truncates to 680 px.
        location.getLayoutParams().width = (int) (DensityUtil.getScreenWidth(context) * 0.63f);
        addFragment(CategoryListFragment.newInstanceForFence(fenceData), R.id.content);
        addFragment(new ShopLocationFragment(), R.id.location);
        getToolbar().setTitle(fenceData.getFenceName()).setBackVisible(true);
        // In locked-closed mode, swipe gestures cannot open the drawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
