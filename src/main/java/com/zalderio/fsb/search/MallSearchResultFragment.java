package com.zalderio.fsb.search;

import android.os.Bundle;
import android.view.View;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.fsb.mall.category.MallCategoryPageFragment;

public class MallSearchResultFragment extends MallCategoryPageFragment {

    String keyword;

    public static MallSearchResultFragment newInstance(String keyword) {
        MallSearchResultFragment fragment = new MallSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keyword);
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        keyword = getArguments().getString("keywords");
    }

    @Override
    protected void initViews(View view) {
        fragments.clear();
        fragments.add(MallSearchResultListFragment.newInstance(keyword, 27));
        fragments.add(MallSearchResultListFragment.newInstance(keyword, 13));
        super.initViews(view);
    }

    public void sendSearchKeywords(String keywords) {
        EventBusHelper.getInstance().post(new EventMessage("event_search_keywords", keywords));
    }

}
