/*
 * Shows mall search results as a two-page pager built on the category page parent. newInstance
 * stores the keyword, initArguments reads it back, and initData swaps the parent's pages for two
 * result lists. A later keyword reaches those lists through an event-bus message instead of
 * rebuilding this fragment.
 */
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
    protected void initArguments() {
        super.initArguments();
        keyword = getArguments().getString("keywords");
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // 父类的两页换成两份搜索结果(自营/导购)
        fragments.clear();
        // The numbers 27 and 13 become each list's saleType, which the list sends to the server as
        // typeId.
        fragments.add(MallSearchResultListFragment.newInstance(keyword, 27));
        fragments.add(MallSearchResultListFragment.newInstance(keyword, 13));
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Both result lists subscribe to this message type, so one post changes the keyword and
     * reloads both pages.
     */
    public void sendSearchKeywords(String keywords) {
        EventBusHelper.getInstance().post(new EventMessage("event_search_keywords", keywords));
    }

}
