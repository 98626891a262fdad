/*
 * Hosts the share template editor by adding a template fragment, built from this activity's intent
 * extras, to the content container, and tracks an analytics event when back is pressed.
 */
package com.zalderio.fsb.share;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

public class ShareTemplateActivity extends CommonBaseActivity {

    @Override
    protected void initData(Bundle bundle) {
        ShareTemplateFragment fragment = ShareTemplateFragment.newInstance(getIntent().getExtras());
        addFragment(fragment, R.id.fragment_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the default back handling has run.
        StatisticsHelper.trackEvent(context, "{\"event_id\":\"310003\",\"event_name\":\"取消\",\"action_type\":点击}");
    }
}
