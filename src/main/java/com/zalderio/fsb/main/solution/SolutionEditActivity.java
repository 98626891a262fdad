/*
 * Hosts a single GoodSolutionFragment in R.id.container for the PainData passed under
 * "request_key", the extra that GoodSolutionPageFragment's edit button supplies, with index 0 and
 * the flag set to true.
 */
package com.zalderio.fsb.main.solution;

import android.os.Bundle;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.fsb.R;

public class SolutionEditActivity extends CommonBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_solution_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addFragment(GoodSolutionFragment.newInstance(0, true, (PainData) getParcelableExtra("request_key")), R.id.container);
    }
}
