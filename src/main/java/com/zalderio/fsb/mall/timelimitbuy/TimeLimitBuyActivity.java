/*
 * Shows a category list for the fence passed in the intent. It reports page start, page end and
 * back-press events for page 603 to StatisticsHelper.
 */
package com.zalderio.fsb.mall.timelimitbuy;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.category.CategoryListFragment;

public class TimeLimitBuyActivity extends CommonBaseActivity {

    FenceData fenceData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_limit_buy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the "fence" extra: if it is absent, fenceData is null and getFenceName throws.
        fenceData = (FenceData) getParcelableExtra("fence");
        getToolbar().setTitle(fenceData.getFenceName()).setBackVisible(true);
        addFragment(CategoryListFragment.newInstance(27, fenceData, null), R.id.container);
    }

    @Override protected void onResume() {
        super.onResume();
        // Page start is sent on every resume with the fence's params. It is paired with the end
        // call in onPause, which uses the same id, 603.
        StatisticsHelper.trackPageStart(context, "{\"page_id\":603,\"page_name\":\"\u4e13\u9898\u9875\"}", StatisticsHelper.buildFenceParams(fenceData));
    }

    @Override protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(context, "603");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is recorded after super.onBackPressed returns.
        StatisticsHelper.trackEvent(context, "{\"event_id\":603004,\"event_name\":\"\u8fd4\u56de\",\"action_type\":\"\u70b9\u51fb\"}");
    }
}
