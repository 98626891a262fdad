/*
 * Variant of the collected news list that shows collected experts. It swaps in
 * CollectionExpertAdapter and reloads the whole list when an expert follow event arrives, passing
 * every other event to the parent.
 */
package com.zalderio.fsb.personal.collection;

import android.os.Bundle;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.news.NewsActionListener;

public class CollectionExpertListFragment extends CollectionNewsListFragment {
    /**
     * Uses the same "collectType" key that the parent's initArguments reads, so the parent builds
     * its request parameters from this value.
     */
    public static CollectionExpertListFragment newInstance2(int collectType) {

        Bundle args = new Bundle();
        args.putInt("collectType", collectType);
        CollectionExpertListFragment fragment = new CollectionExpertListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Subscribe
    public void onMainEvent(EventMessage event) {
        // A follow-expert event triggers a full reload; any other type, including a null type,
        // goes to the parent handler.
        if ("EVENT_FOLLOW_EXPERT".equals(event.getType())) {
            reload();
        }else{
            super.onMainEvent(event);
        }
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // actionListener is assigned before the adapter is built because the adapter receives it
        // as its click listener; the cast requires the host to be a CommonBaseActivity.
        actionListener = new NewsActionListener((CommonBaseActivity) context);
        return new CollectionExpertAdapter(context, null, actionListener);
    }
}
