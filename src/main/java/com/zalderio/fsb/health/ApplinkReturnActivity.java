/*
 * Closes itself as soon as initData runs, so opening it returns straight to whatever screen lies
 * beneath, if any.
 */
package com.zalderio.fsb.health;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

public class ApplinkReturnActivity extends CommonBaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applink_return;
    }
}
