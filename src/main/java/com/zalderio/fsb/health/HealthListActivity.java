/*
 * Hosts a HealthShopFragment in the container view, handing it the launching intent's extras as
 * its arguments so the component and fence parcelables it needs arrive there.
 */
package com.zalderio.fsb.health;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

public class HealthListActivity extends CommonBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        HealthShopFragment fragment = new HealthShopFragment();
        fragment.setArguments(getIntent().getExtras());
        addFragment(fragment, R.id.container);
    }
}
