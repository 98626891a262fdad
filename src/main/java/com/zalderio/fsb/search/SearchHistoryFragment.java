/*
 * Shows saved search history and server-recommended keywords as tappable tags, for either search
 * type. initArguments picks the history store from the type, initData requests the recommended
 * words, and onViewCreated fills in the history tags. Tapping any tag logs statistics and posts a
 * tag-clicked message, which SearchActivity turns into a search. Clearing history empties the
 * store and hides the history block, and page start and end statistics follow onResume and
 * onPause.
 */
package com.zalderio.fsb.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.base.BaseBusinessFragment;
import com.zalderio.basebusiness.history.HistoryCache;
import com.zalderio.basebusiness.history.MallSearchHistory;
import com.zalderio.basebusiness.history.SearchHistory;
import com.zalderio.basebusiness.entity.HotWordBean;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseBusinessFragment {

    @BindView(R.id.fbl_search_history)
    FlexboxLayout mHistory;
    @BindView(R.id.fbl_search_recommend)
    FlexboxLayout mRecommend;
    @BindView(R.id.fl_history_layout)
    View mHistoryLayout;
    private int searchType = SearchActivity.TYPE_SEARCH;

    public static SearchHistoryFragment newInstance(int searchType) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SearchActivity.SEARCH_TYPE_KEY, searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private HistoryCache historyStore;

    @Override
    public boolean shouldShowLoadingView() {
        return false;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        searchType = getArguments().getInt(SearchActivity.SEARCH_TYPE_KEY);
        // Only the two known types set historyStore. SearchActivity rejects any other type before
        // it creates this fragment, so the store is set whenever refreshHistory or onClearClicked
        // uses it.
        if (searchType == SearchActivity.TYPE_MALL)
            historyStore = MallSearchHistory.getInstance();
        else if (searchType == SearchActivity.TYPE_SEARCH)
            historyStore = SearchHistory.getInstance();
    }

    @Override
    protected void initData(View view) {
        // 加载推荐关键字
        loadRecommendWords();
    }


    /**
     * Both listeners are created in the instance initializer below, which runs during
     * construction, so they exist before any tag view is built.
     */
    View.OnClickListener historyTagClickListener;// 本地历史记录点击事件
    View.OnClickListener recommendTagClickListener;// 推荐标签点击事件


    {
        // 本地历史记录点击事件
        historyTagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag holds the keyword string set in addTagViews, and the message
                // carries it unchanged.
                StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildContentParams(v.getTag().toString()));
                EventBusHelper.getInstance().post(new EventMessage("EVENT_ON_SEARCH_TAG_CLICKED", v.getTag()));
            }
        };

        //推荐标签点击事件
        recommendTagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new EventMessage("EVENT_ON_SEARCH_TAG_CLICKED", v.getTag()));
                StatisticsHelper.trackEvent(context, "", StatisticsHelper.buildContentParams(v.getTag().toString()));
            }
        };
    }
    /**
     * 获取推荐关键字
     */
    private void loadRecommendWords() {
        // The response data is treated as a list of HotWordBean, and only each bean's keyword is
        // kept for display.
        SearchApi.getKeywords(getContext(), this, searchType, new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                showRecommendWords((List) data);
            }

            public void showRecommendWords(List<HotWordBean> data) {
                List<String> keywords = new ArrayList<>();
                for (HotWordBean p : data) {
                    keywords.add(p.getKeyword());
                }
                // Clearing first stops a repeated load from appending duplicate tags.
                mRecommend.removeAllViews();
                addTagViews(keywords, mRecommend, false);
            }
        });
    }


    /**
     * 刷新历史记录
     */
    private void refreshHistory() {
        List<String> list = historyStore.getItems();

        // A null or empty list hides the whole history block instead of showing an empty one.
        if (list != null && list.size() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
            mHistory.removeAllViews();
            addTagViews(list, mHistory, true);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    private void addTagViews(List<String> list, FlexboxLayout group, boolean ishistory) {
        for (String s : list) {
            // Inflating against the group with attachToRoot false gives the tag the group's layout
            // params; addView below attaches it.
            TextView tagView = (TextView) layoutInflater.inflate(R.layout.layout_tag_item, group, false);
            tagView.setBackgroundResource(R.drawable.shape_search_tag);
            tagView.setText(s);
            tagView.setTag(s);
            // The flag only selects the listener; both listeners post the same tag-clicked
            // message.
            tagView.setOnClickListener(ishistory ? historyTagClickListener : recommendTagClickListener);
            group.addView(tagView);
        }
    }

    @OnClick(R.id.tv_clear_history)
    public void onClearClicked() {
        StatisticsHelper.trackEvent(context,  "");
        historyStore.clear();
        mHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The history is filled here, not in initData, so it is rebuilt from the store each time
        // the view is recreated.
        refreshHistory();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_history;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page id so the two statistics calls pair up.
        StatisticsHelper.trackPageStart(context,"{\"page_id\":103,\"page_name\":\"搜索页\" }");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(context,"103");
    }
}
