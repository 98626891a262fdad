/*
 * Lists one expert's articles for one pain, identified by the two ids passed to newInstance. Each
 * refresh fetches the articles, wraps each ComponentData in an ExpertPainItem kept in items, and
 * shows a preview of the first PREVIEW_COUNT rows plus a "more" marker. Tapping that marker swaps
 * in the full list with a "less" marker, and "less" returns to the preview, all through setData,
 * which replaces the adapter contents.
 */
package com.zalderio.fsb.expert;

import android.os.Bundle;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.api.ExpertApi;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.health.article.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpertPainFragment extends BasePullToRefreshRecyclerViewFragment {

    private static final String PAIN_ID_KEY = "Pain_Id";
    private static final String EXPERT_ID_KEY = "Expert_Id";
    private String expertId;
    private String painId;
    private List<ExpertPainItem> items;
    /**
     * With 3, a list of 5 articles shows 3 article rows and a "more" row, while 3 or fewer
     * articles are shown with no marker.
     */
    private static final int PREVIEW_COUNT = 3;

    public static ExpertPainFragment newInstance(String expertId, String painId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXPERT_ID_KEY, expertId);
        bundle.putString(PAIN_ID_KEY, painId);
        ExpertPainFragment fragment = new ExpertPainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // items holds only the fetched articles; the preview and expanded lists are built from it
        // and never stored back into it.
        items = new ArrayList<>();
        Bundle arguments = getArguments();
        expertId = arguments.getString(EXPERT_ID_KEY, "");
        painId = arguments.getString(PAIN_ID_KEY, "");
        setLoadMoreEnabled(false);
        setPullToRefreshEnabled(true);
    }

    @Override
    protected void initData(View view) {
        hideToolBar();
    }

    @Override
    protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
        // loadMore is ignored. Every load asks for page 1 with up to 1000 entries and replaces the
        // whole list, which is why load-more is turned off.
        ExpertApi.getPainArticles(getContext(), expertId, painId, 1, 1000, new OnResponseCallback() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(Object data) {
                handleResult((List<ComponentData>) data);
            }

            public void handleResult(List<ComponentData> data) {
                if (data != null && data.size() != 0) {
                    // Clearing first makes each successful load replace, not extend, the previous
                    // articles.
                    items.clear();
                    for (int i = 0; i < data.size(); i++) {
                        ExpertPainItem expertPainItem = new ExpertPainItem();
                        expertPainItem.setData(data.get(i));
                        items.add(expertPainItem);
                    }
                    showPreview();
                    showContentView();
                } else {
                    // An empty or null result leaves items untouched and switches the page to the
                    // common loading status.
                    setLoadingStatus(LoadingStatus.COMMON);
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus responseStatus) {
                // Runs on success and failure alike, so refreshing always ends; the error state is
                // shown only on failure.
                finishRefreshing();
                if (!success) {
                    showErrorState(responseStatus);
                }
            }
        });
    }

    // Shows the first items followed by a "more" entry when the list is long.
    private void showPreview() {
        // Example: 7 articles give a 4-row list, articles 0 to 2 followed by the marker; exactly 3
        // articles fail the check and are passed on unchanged.
        if (items != null && items.size() > PREVIEW_COUNT) {
            List<ExpertPainItem> preview = new ArrayList<>();
            for (int i = 0; i < PREVIEW_COUNT; i++) {
                preview.add(items.get(i));
            }
            ExpertPainItem moreItem = new ExpertPainItem();
            moreItem.setType(ExpertPainItem.TYPE_MORE);
            preview.add(moreItem);
            setData(preview);
        } else {
            setData(items);
        }
    }

    private void showAll() {
        // Copying into a new list keeps the "less" marker out of items, so a later showPreview
        // still counts only articles; 7 articles give 8 rows here.
        List<ExpertPainItem> more = new ArrayList<>();
        more.addAll(items);
        ExpertPainItem lessItem = new ExpertPainItem();
        lessItem.setType(ExpertPainItem.TYPE_LESS);
        more.add(lessItem);
        setData(more);
    }

    private void setData(List<ExpertPainItem> list) {
        // notifyDataSetChanged after replaceItems makes the list redraw with the new row count,
        // such as 4 rows becoming 8.
        getRecycleAdapter().replaceItems(list);
        getRecycleAdapter().notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // The adapter starts with no list; rows arrive only through setData after a successful
        // load.
        return new ExpertPainAdapter(getContext(), null, new ExpertPainListener() {
            @Override
            public void onArticleClick(ComponentData componentData, View v) {
                String eventId = "{\"event_id\":302003,\"event_name\":\"点击专家文章\",\"action_type\":\"点击\"}";
                StatisticsHelper.trackEvent(context, eventId);
                // The current pain id is written into the tapped item before it is handed to the
                // next screen under "request_key".
                componentData.setPainId(painId);
                if (componentData.getComponentType() == ComponentData.TYPE_EXPERT) {
                    launchActivityWithParcelable(ExpertInfoActivity.class, "request_key", componentData);
                } else {
                    launchActivityWithParcelable(ArticleDetailActivity.class, "request_key", componentData);
                }
            }

            @Override
            public void onShowAll() {
                String eventId = "{\"event_id\":302007,\"event_name\":\"点击查看全部\",\"action_type\":\"点击\"}";
                StatisticsHelper.trackEvent(context, eventId);
                showAll();
            }

            @Override
            public void onShowLess() {
                // Collapsing just rebuilds the preview from items and, unlike expanding, tracks no
                // event.
                showPreview();
            }
        });
    }
}
