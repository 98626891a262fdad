/*
 * Tests the paging of BasePullToRefreshRecyclerViewFragment against a StubServer.
 * ArticleSearchFragment is added to a bare CommonBaseActivity, requests the article search path
 * with a keyword and a page size of 5, and counts each finished load. awaitLoaded drives the main
 * looper until that count is reached and then lets delayed UI work run. After that the adapter,
 * the footer state and the loading layout are checked. Each test gets its own server, activity and
 * fragment.
 */
package com.zalderio.basebusiness.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.fragment.refresh.FooterStateController;
import com.google.gson.reflect.TypeToken;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.SearchApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.widget.LoadingLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BasePullToRefreshRecyclerViewFragmentTest {

    public static class HostActivity extends CommonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    static class Holder extends BaseRecycleHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    static class TitleAdapter extends BaseRecycleViewAdapter<ComponentModel, Holder> {
        TitleAdapter(android.content.Context context) {
            // The adapter starts empty, and the fragment fills it from each page it receives.
            super(context, new ArrayList<ComponentModel>());
        }

        @Override
        protected Holder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            TextView row = new TextView(parent.getContext());
            row.setMinimumHeight(100);
            return new Holder(row);
        }

        @Override
        protected void onBindHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position).getTitle());
        }
    }

    /** 文章搜索结果列表，每页5条 */
    public static class ArticleSearchFragment extends BasePullToRefreshRecyclerViewFragment {
        String keyword;

        @Override
        protected void initArguments() {
            super.initArguments();
            keyword = getArguments().getString("keyword");
            getRefreshData().setPath(SearchApi.buildUrl("searchArticleByKeyword", ApiConfig.ApiVersion.DEFAULT));
            // A page size of 5 is what the tests rely on: the 7 matches arrive as a page of 5,
            // then a page of 2, then an empty page.
            getRefreshData().setPageNum(5);
        }

        @Override
        protected void initData(View masterView) {
        }

        @Override
        protected BaseRecycleViewAdapter createRecycleAdapter() {
            return new TitleAdapter(context);
        }

        @Override
        protected Type getDataType() {
            // Gson's TypeToken captures the generic List<ComponentModel> type, which a plain class
            // literal cannot express.
            return new TypeToken<List<ComponentModel>>() {
            }.getType();
        }

        /**
         * This counter goes up only after super.finishLoading has handled the result, so
         * awaitLoaded sees a load as finished once the base is done with it.
         */
        int finished;

        @Override
        protected void finishLoading(boolean loadMore, boolean hasData) {
            super.finishLoading(loadMore, hasData);
            finished++;
        }

        int footerState() {
            // refreshController is the base class's footer controller, and its state is compared
            // with the FooterStateController constants.
            return refreshController.getState();
        }

        @Override
        public HashMap getParams() {
            HashMap<String, Object> params = new HashMap<>();
            // The keyword is the one read in initArguments, so initArguments must have run before
            // the first request.
            params.put("keyword", keyword);
            return params;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ArticleSearchFragment show(String keyword) {
        ArticleSearchFragment fragment = new ArticleSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists by the time show
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** 运行主线程直到第 count 个请求结束，再等延迟的界面刷新完成 */
    private static void awaitLoaded(ArticleSearchFragment fragment, int count) throws InterruptedException {
        // This allows up to 1000 rounds of 10 ms, roughly ten seconds. Each round runs the tasks
        // posted to the main looper and then sleeps so that real time passes for the server's
        // reply.
        for (int i = 0; i < 1000 && fragment.finished < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The count must match exactly, so an extra unexpected load also fails the test.
        assertEquals(count, fragment.finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private static LoadingLayout loadingView(ArticleSearchFragment fragment) {
        // The LoadingLayout is found by type among the children of the content container, and null
        // is returned if none was added.
        ViewGroup content = (ViewGroup) fragment.getView().findViewById(com.common.basecomponent.R.id.content_id);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LoadingLayout) {
                return (LoadingLayout) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void loadsTwoPagesFromTheServerThenStops() throws Exception {
        // "的" is in 7 of the stand-in server's articles, videos and experts.
        ArticleSearchFragment fragment = show("的");
        awaitLoaded(fragment, 1);

        // The first page holds 5 of the 7 matches, and the footer offers more.
        assertEquals(5, fragment.getRecycleAdapter().getItemCount());
        assertFalse(loadingView(fragment).isLoadingVisible());
        assertEquals(FooterStateController.STATE_MORE, fragment.footerState());

        fragment.loadMore();
        awaitLoaded(fragment, 2);
        // The second page adds the remaining 2, and currentPage moves to 2.
        assertEquals(7, fragment.getRecycleAdapter().getItemCount());
        assertEquals(2, fragment.getRefreshData().getCurrentPage());

        fragment.loadMore();
        awaitLoaded(fragment, 3);
        // The third request adds nothing, so the count stays at 7 and the refresh data is marked
        // as having no more data.
        assertEquals(7, fragment.getRecycleAdapter().getItemCount());
        assertTrue(fragment.getRefreshData().isNoMoreData());
        assertEquals(FooterStateController.STATE_NO_MORE, fragment.footerState());
    }

    @Test
    public void noMatchShowsTheEmptyPage() throws Exception {
        ArticleSearchFragment fragment = show("没有这个词");
        awaitLoaded(fragment, 1);

        LoadingLayout loading = loadingView(fragment);
        assertNotNull(loading);
        assertEquals(0, fragment.getRecycleAdapter().getItemCount());
        // When the adapter is empty, the loading layout stays visible and shows the common empty
        // text, which is the third child of its first child.
        assertTrue(loading.isLoadingVisible());
        assertEquals(fragment.getString(com.common.basecomponent.R.string.base_empty_common),
                ((TextView) ((ViewGroup) loading.getChildAt(0)).getChildAt(2)).getText().toString());
    }
}
