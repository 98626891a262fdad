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

    @Override
    protected void initData() {
        setAutoLoad(false);
        setLoadMoreEnabled(true);
        getRequest().setPath(SearchApi.buildUrl("searchArticleByKeyword", ApiConfig.ApiVersion.DEFAULT));
        keyword = getArguments().getString(KEYWORD_ARG,"");
        setLoadingStatus(LoadingStatus.SEARCH);
    }

    @Override
    protected void initViews(View rootView) {

    }

    public void updateKeyword(String keyword){
        this.keyword = keyword;
        loadData(false, false);
    }

    @Override
    protected Type getDataType() {
        return new TypeToken<List<ComponentModel>>() {
        }.getType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("keyword", keyword);
        return param;
    }

    @Override
    protected BaseRecycleViewAdapter createAdapter() {
        return new NewsItemAdapter(getContext(), null, new NewsActionListener((CommonBaseActivity) activity) {
            @Override
            public void onItemClicked(ComponentModel itemModel) {
                super.onItemClicked(itemModel);
                StatisticsHelper.trackEvent(SearchResultFragment.this.activity, "", StatisticsHelper.buildComponentParams(itemModel));
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isFragmentVisible, boolean isFirstVisible) {
        super.onVisibilityChanged(isFragmentVisible, isFirstVisible);
        if (isFragmentVisible) {
            StatisticsHelper.trackPageStart(activity, "{\"page_id\":201,\"page_name\":\"搜索结果页\" }");
        } else {
            StatisticsHelper.trackPageEnd(activity, "201");
        }
    }
}
