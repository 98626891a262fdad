/*
 * Paged list of the user's collected items for one collect type, built on the news and video
 * fragment base. initArguments sets the collect-list request path and reads collectType from the
 * arguments. getParams then sends that type with each request, and responses are parsed as a list
 * of ComponentModel. Scrolls and item clicks are reported to statistics, labelled with the tab
 * title that UserCollectionActivity maps to the collect type.
 */
package com.zalderio.fsb.personal.collection;

import android.os.Bundle;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.CollectApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.news.BaseNewsVideoFragment;
import com.zalderio.fsb.news.NewsActionListener;
import com.zalderio.fsb.news.NewsItemAdapter;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CollectionNewsListFragment extends BaseNewsVideoFragment {
    private int collectType;

    public static CollectionNewsListFragment newInstance(int collectType){
        Bundle args = new Bundle();
        args.putInt("collectType",collectType);
        CollectionNewsListFragment fragment = new CollectionNewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        getRefreshData().setPath(CollectApi.getCollectUrlForType(CollectApi.COLLECT_LIST_METHOD, ApiConfig.ApiVersion.VERSION));
        // getParams and the scroll statistics read this field, so it stays 0 until this line has
        // run.
        collectType = getArguments().getInt("collectType");
    }

    @Override
    protected void initData(View rootView) {
        // The parent attaches the listener that releases a video scrolled out of view.
        super.initData(rootView);
        recyclerView.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                // If collectType has no entry in tabTitlesByType, get returns null, and that null
                // is what buildContentParams receives.
                StatisticsHelper.trackEvent(context,"{\"event_id\":222003,\"event_name\":\"我的收藏列表页滑动\",\"action_type\":\"点击\"}",StatisticsHelper.buildContentParams(UserCollectionActivity.tabTitlesByType.get(collectType)));
            }
        });
    }


    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the generic List<ComponentModel> type, which a
        // plain class literal would lose to erasure.
        return new TypeToken<List<ComponentModel>>() {
        }.getType();
    }

    @Override
    public HashMap<String, Object> getParams() {
        // A fresh map on each call; collectType is always sent, even when it is 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("collectType", collectType);
        return params;
    }


    @Override
    protected boolean isEventBusEnabled() {
        // Returning true opts this fragment into the base class's event bus handling, which
        // onMainEvent below serves.
        return true;
    }

    @Override
    @Subscribe
    public void onMainEvent(EventMessage event){
        // Overridden only to carry @Subscribe on this class, because Otto does not pick up
        // subscriber annotations from superclass methods; the expert subclass overrides it again
        // for the same reason.
        super.onMainEvent(event);
    }


    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The listener subclass keeps the default component click behaviour and adds a statistics
        // event built from the clicked model.
        actionListener = new NewsActionListener((CommonBaseActivity) context){
            @Override
            public void onComponentClick(ComponentModel model) {
                super.onComponentClick(model);
                StatisticsHelper.trackEvent(context,"{\"event_id\":222004,\"event_name\":\"我的收藏列表页内容点击\",\"action_type\":\"点击\"}",StatisticsHelper.buildComponentParams(model));
            }
        };
        // The adapter starts with a null data list.
        return new NewsItemAdapter(context, null, actionListener);
    }

}
