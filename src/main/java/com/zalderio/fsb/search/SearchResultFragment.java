/*
 * Shows article search results for a keyword, optionally narrowed to one component id, by
 * configuring the inherited paged news list fragment. A factory stores the keyword and the
 * optional componentId in the arguments. initArguments reads the keyword into a field, turns off
 * auto refresh, turns on load more and points the request path at the article search endpoint.
 * getParams builds the request map from that field at call time, so updateKeyword followed by
 * reload swaps the query without a new fragment. Results are parsed as a list of ComponentModel
 * and shown through NewsItemAdapter, and item clicks and page visibility are sent to statistics.
 */
package com.zalderio.fsb.search;

import android.os.Bundle;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.news.BaseNewsVideoFragment;
import com.zalderio.fsb.news.NewsActionListener;
import com.zalderio.fsb.news.NewsItemAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SearchResultFragment extends BaseNewsVideoFragment {
    private final static String KEYWORD_ARG = "Keyword";
    private String keyword;


    public static SearchResultFragment newInstance(String keyword){
        Bundle args = new Bundle();
        args.putString(KEYWORD_ARG, keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 某个痛点分类下的搜索结果
     */
    public static SearchResultFragment newInstance(String componentId, String keyword){
        // Reuses the one-argument factory, so getArguments() is non-null here; componentId is read
        // back in getParams, not in initArguments.
        SearchResultFragment fragment = newInstance(keyword);
        fragment.getArguments().putString("componentId", componentId);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        setAutoRefreshOnStart(false);
        setLoadMoreEnabled(true);
        getRefreshData().setPath(SearchApi.buildUrl(SearchApi.articleSearchMethod, ApiConfig.ApiVersion.DEFAULT));
        // getString with a default yields an empty string when the key is missing or holds null,
        // so a null keyword from the factory becomes an empty one.
        keyword = getArguments().getString(KEYWORD_ARG,"");
        setLoadingType(LoadingStatus.SEARCH);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
    }

    /**
     * The field is set before reload so that params built for the next request carry the new
     * keyword.
     */
    public void updateKeyword(String keyword){
        this.keyword = keyword;
        reload();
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
    public HashMap getParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("keyword", keyword);
        // componentId is added only when the two-argument factory stored it; a plain keyword
        // search sends the keyword alone.
        if (getArguments() != null && getArguments().getString("componentId") != null) {
            param.put("componentId", getArguments().getString("componentId"));
        }
        return param;
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The fragment's context is cast to CommonBaseActivity, so the host must be one.
        return new NewsItemAdapter(getContext(), null, new NewsActionListener((CommonBaseActivity) context) {
            @Override
            public void onItemClicked(ComponentModel itemModel) {
                super.onItemClicked(itemModel);
                // Runs after the inherited click handling and adds a tracking event built from the
                // clicked item.
                StatisticsHelper.trackEvent(SearchResultFragment.this.context, "", StatisticsHelper.buildComponentParams(itemModel));
            }
        });
    }

    @Override
    public void onLazyVisible(boolean isFragmentVisible, boolean isFirstVisible) {
        super.onLazyVisible(isFragmentVisible, isFirstVisible);
        if (isFragmentVisible) {
            // Start and end are reported under the same page id, 201, so each visible period is
            // paired.
            StatisticsHelper.trackPageStart(context, "{\"page_id\":201,\"page_name\":\"搜索结果页\" }");
        } else {
            StatisticsHelper.trackPageEnd(context, "201");
        }
    }
}
