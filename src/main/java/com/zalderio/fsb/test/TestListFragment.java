/*
 * Pull-to-refresh list fragment that shows thirty placeholder Objects through
 * TestBaseRecyclerViewAdapter. loadList supplies the rows and initData turns pull-to-refresh off.
 * getParams returns null and item clicks do nothing, so the screen only displays the adapter's
 * layout once per row.
 */
package com.zalderio.fsb.test;

import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestListFragment extends BasePullToRefreshRecyclerViewFragment {

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The adapter is created with null data, which is passed straight through to the base
        // adapter.
        return new TestBaseRecyclerViewAdapter(context, null);
    }

    @Override
    public void onItemClick2(View view, int position) {

    }

    @Override
    protected void initData(View v) {
        // With pull-to-refresh disabled, the list cannot be refreshed by dragging.
        setPullToRefreshEnabled(false);
    }

    @Override
    public List loadList(boolean b) {
        List objectList = new ArrayList<>();
        // Always thirty new Objects; the boolean argument is ignored.
        for (int i = 0; i < 30; i++) {
            objectList.add(new Object());
        }
        return objectList;
    }

    @Override
    public HashMap getParams() {
        // No request parameters are provided; null is returned as is.
        return null;
    }

    /**
     * The Object token matches the plain Object items produced by loadList.
     */
    @Override
    protected Type getDataType() {
        return new TypeToken<Object>() {
        }.getType();
    }
}
