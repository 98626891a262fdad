/*
 * Concrete fence list built on HealthBaseFragment: it loads items from ComponentListProvider,
 * shows them with HealthCommonAdapter, picks a two-column grid for every fence type except 2, and
 * opens the expert page or the article detail on tap. It also reports page start and end, list
 * scrolls and item clicks to StatisticsHelper, labelling each with the fence name and the pain
 * title from component.
 */
package com.zalderio.fsb.health;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.expert.ExpertInfoActivity;
import com.zalderio.fsb.health.article.ArticleDetailActivity;
import com.zalderio.fsb.test.ComponentListProvider;
import com.zalderio.fsb.widget.StasticScrollListener;

import java.util.List;

public class HealthShopFragment extends HealthBaseFragment {
    @Override
    protected void initArguments() {
        // The super call must come first. It reads fence and component, which initData(View) and
        // the tracking calls rely on.
        super.initArguments();
        setEmptyViewEnabled(false);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        recyclerView.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context, "{\"event_id\":\"220009\",\"event_name\":\"列表页滑动\",\"action_type\":\"滑动\"}", StatisticsHelper.buildPageParams(fence.getFenceName(), component.getPainData().getTitle()));
            }
        });

    }

    @Override
    public void onItemClick2(View view, int position) {
        StatisticsHelper.trackEvent(context, "{\"event_id\":\"220010\",\"event_name\":\"列表页内容点击\",\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams(fence.getFenceName(), component.getPainData().getTitle()));
        ComponentData data = (ComponentData) getRecycleAdapter().getItem(position);
        // The tapped item takes the pain id of this page's component before it is passed on under
        // "request_key".
        data.setPainId(component.getPainId());
        if (data.getComponentType() == ComponentData.TYPE_EXPERT) {
            launchActivityWithParcelable(ExpertInfoActivity.class, "request_key", data);
        } else {
            Bundle bundle = new Bundle();
            launchActivityWithParcelable(ArticleDetailActivity.class, "request_key", data);
        }
    }

    @Override
    public List loadList(boolean isAppend) {
        // Items come from ComponentListProvider keyed by the component's type and pain id;
        // isAppend is not used, and load-more is off.
        return ComponentListProvider.getComponents(component.getComponentType(), component.getPainId());
    }

    @Override
    protected BaseRecycleViewAdapter createRecycleAdapter() {
        // Passing fence makes the adapter's view type, and so its layout, follow the fence type.
        return new HealthCommonAdapter(context, fence, null);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Type 2 keeps the base layout manager; other types get 2 columns, which matches the
        // adapter's even/odd margin rule.
        if (fence.getFenceType() == 2) {
            return super.createLayoutManager();
        } else {
            return new GridLayoutManager(context, 2);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (fence != null) {
            StatisticsHelper.trackPageStart(context, "{\"page_id\":\"220\",\"page_name\":\"列表页浏览\"}", StatisticsHelper.buildPageParams(fence.getFenceName(), component.getPainData().getTitle()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page id "220" matches the page_id given to trackPageStart in onResume, so the two calls
        // pair up.
        StatisticsHelper.trackPageEnd(context, "220");
    }


}
