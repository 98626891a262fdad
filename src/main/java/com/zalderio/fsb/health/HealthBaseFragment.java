/*
 * Shared base for fence list fragments. initArguments reads the component and fence parcelables
 * and points the refresh request at the getComListByFence URL. initData titles the toolbar with
 * the fence name and adds a top padding header for every fence type except 2, and getParams builds
 * the request from both parcelables.
 */
package com.zalderio.fsb.health;

import android.view.View;

import com.zalderio.basebusiness.api.UrlConfig;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.fsb.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public abstract class HealthBaseFragment extends BasePullToRefreshRecyclerViewFragment {

    protected ComponentData component;
    protected FenceData fence;

    @Override
    protected void initArguments() {
        super.initArguments();
        setLoadMoreEnabled(false);
        // Both parcelables are required. fence is dereferenced in initData(View), and component is read
        // in getParams, with no null check.
        component = getArguments().getParcelable("request_key");
        fence = getArguments().getParcelable("REQUEST_FEN_KEY");
        getRefreshData().setPath(UrlConfig.getUrl("getComListByFence"));
    }

    @Override
    protected void initData(View view) {
        if (getToolBar() != null) {
            getToolBar().setTitle(fence.getFenceName());
        }
        if (fence.getFenceType() != 2) {
            View paddingView = layoutInflater.inflate(R.layout.layout_health_toppadding, null);
            addHeader(paddingView);
        }
    }


    @Override
    public HashMap getParams() {
        HashMap map = new HashMap();
        map.put("componentId", component.getPainId());
        map.put("fenceId", fence.getFenceId());
        // tag is the fixed string "2" whatever the fence type is.
        map.put("tag", "2");
        return map;
    }

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the List<ComponentData> generic type at runtime
        // so Gson can parse the response into it.
        return new TypeToken<List<ComponentData>>() {
        }.getType();
    }
}
