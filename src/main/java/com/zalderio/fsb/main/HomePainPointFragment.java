/*
 * Shows the content list for one home-page pain point. The pain arrives as a parcelable argument,
 * initArguments points the refresh request at the fence component-list URL, and getParams sends
 * the pain's component ID, so initArguments must run before any request. Results are parsed as a
 * list of ComponentModel and rendered through NewsItemAdapter with a NewsActionListener.
 */
package com.zalderio.fsb.main;

import android.os.Bundle;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.UrlConfig;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.fsb.R;
import com.zalderio.fsb.news.BaseNewsVideoFragment;
import com.zalderio.fsb.news.NewsActionListener;
import com.zalderio.fsb.news.NewsItemAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 首页的一个痛点页：该痛点下的内容列表（痛点ID作为componentId请求）
 */
public class HomePainPointFragment extends BaseNewsVideoFragment {

    private PainData pain;

    /**
     * Stores the pain under the "pain" key that initArguments reads back.
     */
    public static HomePainPointFragment newInstance(PainData painData) {
        HomePainPointFragment fragment = new HomePainPointFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pain", painData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        pain = getArguments().getParcelable("pain");
        getRefreshData().setPath(UrlConfig.getUrl("getComListByFence"));
    }

    @Override
    public HashMap getParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("componentId", pain.getComponentId());
        return param;
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<List<ComponentModel>>() {
        }.getType();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The hosting context must be a CommonBaseActivity for this cast to succeed.
        return new NewsItemAdapter(getContext(), null, new NewsActionListener((CommonBaseActivity) context));
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on event delivery so that onMainEvent receives the app bar status.
        return true;
    }

    /**
     * 首页的AppBarLayout完全展开时才允许下拉刷新
     */
    @Subscribe
    @Override
    public void onMainEvent(EventMessage event) {
        super.onMainEvent(event);
        if ("EVENT_APP_BAR_LAYOUT_STATUS".equals(event.getType())) {
            // The event's data is cast to Boolean and passed straight through.
            setPullToRefreshEnabled((Boolean) event.getData());
        }
    }
}
