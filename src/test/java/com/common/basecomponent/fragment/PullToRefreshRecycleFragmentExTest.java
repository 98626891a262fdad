/*
 * Runs PullToRefreshRecycleFragmentEx inside a real activity with a list fragment fed from
 * in-memory pages, so paging, empty and error behaviour can be checked without a network.
 * onDataRequest works out the page number from the fragment's refresh data and records it. It then
 * either reports a server error once or hands the page to onDataLoaded. The tests advance
 * main-looper time with idleFor before checking the adapter, footer state and loading view.
 */
package com.common.basecomponent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.R;
import com.common.basecomponent.activity.BaseActivity;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.fragment.refresh.FooterStateController;
import com.common.basecomponent.fragment.refresh.LoadFailure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecycleFragmentExTest {

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so AppCompat has it in place before any views
            // are created.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected ALoadingView createLoadingView() {
            return null;
        }

        @Override
        protected Dialog createLoadingDialog() {
            return null;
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

    /**
     * Builds one text row per string, each at least 100 pixels tall; it starts empty, and the
     * fragment's loads fill it.
     */
    static class RowAdapter extends BaseRecycleViewAdapter<String, Holder> {
        RowAdapter(android.content.Context context) {
            super(context, new ArrayList<String>());
        }

        @Override
        protected Holder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            TextView row = new TextView(parent.getContext());
            row.setMinimumHeight(100);
            return new Holder(row);
        }

        @Override
        protected void onBindHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /** 列表页：按页从 pages 取数据，failNext 时请求失败 */
    public static class ListFragment extends PullToRefreshRecycleFragmentEx {
        /**
         * Page n is pages.get(n - 1), and a page past the end is served as empty, which is how the
         * last scroll finds no more data.
         */
        List<List<String>> pages = new ArrayList<>();
        List<Integer> requested = new ArrayList<>();
        /**
         * When set, the next request fails and the flag is cleared, so the retry that follows
         * succeeds.
         */
        boolean failNext;
        ALoadingView loading;

        @Override
        protected void onDataRequest(boolean loadMore, boolean showLoadingUI) {
            // A refresh always asks for page 1, while loading more asks for the page after the
            // current one, for example 2 after the first page and 3 after the second.
            int page = loadMore ? getRefreshData().getCurrentPage() + 1 : 1;
            requested.add(page);
            if (failNext) {
                failNext = false;
                showError(LoadFailure.SERVER_ERROR);
                return;
            }
            // With two pages stored, a request for page 3 gets an empty list.
            List data = page <= pages.size() ? pages.get(page - 1) : new ArrayList<String>();
            onDataLoaded(data, loadMore);
        }

        @Override
        protected ALoadingView createLoadingView() {
            // An anonymous subclass keeps the default loading view, and the field lets the tests
            // inspect and tap it.
            loading = new ALoadingView(context) {
            };
            return loading;
        }

        @Override
        protected BaseRecycleViewAdapter createRecycleAdapter() {
            return new RowAdapter(context);
        }

        @Override
        protected Type getDataType() {
            return String.class;
        }

        @Override
        public HashMap getParams() {
            return null;
        }

        @Override
        protected void initData(View masterView) {
        }
    }

    private static List<String> rows(String prefix, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(prefix + i);
        }
        return list;
    }

    /**
     * Builds and resumes a host activity, adds the fragment, then advances the main looper 700 ms
     * so the first load is done before any assertion.
     */
    private static ListFragment show(ListFragment fragment) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(700);
        return fragment;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads the third child of the loading view's first child as its message, so it depends on the
     * loading view's layout order.
     */
    private static String message(ALoadingView view) {
        return ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(2)).getText().toString();
    }

    /**
     * Scrolls to the last adapter position, then advances the main looper by 100 ms and then 1100
     * ms so the load-more it triggers can finish.
     */
    private void scrollToEnd(ListFragment fragment) {
        fragment.recyclerView.scrollToPosition(fragment.recyclerView.getAdapter().getItemCount() - 1);
        idle(100);
        idle(1100);
    }

    @Test
    public void loadsPageOneThenMorePagesWhenScrolledToTheEnd() {
        ListFragment fragment = new ListFragment();
        fragment.pages.add(rows("a", 10));
        fragment.pages.add(rows("b", 5));
        show(fragment);

        // Page one gives ten rows and hides the loading view, and the footer offers more.
        assertEquals(10, fragment.getRecycleAdapter().getItemCount());
        assertFalse(fragment.loading.isLoadingVisible());
        assertEquals(FooterStateController.STATE_MORE, fragment.refreshController.getState());

        scrollToEnd(fragment);
        // Ten rows from page one plus five from page two make 15, and the last row is b4.
        assertEquals(15, fragment.getRecycleAdapter().getItemCount());
        assertEquals("b4", fragment.getRecycleAdapter().getItem(14));
        assertEquals(2, fragment.getRefreshData().getCurrentPage());

        scrollToEnd(fragment);
        // Page three is empty, so nothing is added and the footer switches to no more data.
        assertEquals(15, fragment.getRecycleAdapter().getItemCount());
        assertEquals(FooterStateController.STATE_NO_MORE, fragment.refreshController.getState());
        assertTrue(fragment.getRefreshData().isNoMoreData());
        // Each scroll to the end asked for exactly one new page.
        assertEquals("[1, 2, 3]", fragment.requested.toString());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyPage() {
        ListFragment fragment = show(new ListFragment());

        // An empty first page leaves the loading view visible with the common empty message.
        assertTrue(fragment.loading.isLoadingVisible());
        assertEquals(fragment.getString(R.string.base_empty_common), message(fragment.loading));
    }

    @Test
    public void failedFirstPageShowsTheErrorPageAndATapReloads() {
        ListFragment fragment = new ListFragment();
        fragment.failNext = true;
        fragment.pages.add(rows("a", 3));
        show(fragment);

        assertTrue(fragment.loading.isLoadingVisible());
        // The failed first request shows the server-error text on the loading view.
        assertEquals(fragment.getString(R.string.base_server_error), message(fragment.loading));

        // Tapping the error view asks for page one again; failNext is now false, so the three rows
        // load and the loading view hides.
        fragment.loading.performClick();
        idle(700);
        assertFalse(fragment.loading.isLoadingVisible());
        assertEquals(3, fragment.getRecycleAdapter().getItemCount());
    }
}
