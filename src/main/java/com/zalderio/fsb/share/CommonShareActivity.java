/*
 * Shows the activity_common_share layout and nothing else; initData is empty, so nothing is read
 * from the intent.
 */
package com.zalderio.fsb.share;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

public class CommonShareActivity extends CommonBaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_share;
    }
}
