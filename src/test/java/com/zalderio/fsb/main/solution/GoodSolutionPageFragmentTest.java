/*
 * Signs a user in on the local StubServer, hosts GoodSolutionPageFragment and HomePageFragment in
 * a bare HostActivity, and checks the plan's rows, deletion on the edit screen and the
 * empty-section "去看看" link. Each fragment loads its pain list and plan asynchronously; await pumps
 * the main looper until its rows appear. page reads one tab's GoodSolutionFragment from the pager,
 * rows picks component ids of one row type, and headerCount converts a page adapter index into a
 * RecyclerView position. Changes made through SolutionApi are checked against the server's own
 * answer.
 */
package com.zalderio.fsb.main.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.api.SolutionApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.PrescriptionData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomePageFragment;
import com.zalderio.fsb.main.HomePainPointFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The other version's home and its "良方" page against the stand-in server, signed in: the plan
 * after "add to plan", the edit screen's delete, and "去看看" on an empty section turning the home
 * to that pain point.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodSolutionPageFragmentTest {

    /**
     * The account signed in for every test in setUp.
     */
    private static final String MOBILE = "13800000011";

    /** Hosts the fragments under test (the screens have no host of their own in this build). */
    public static class HostActivity extends CommonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat base and its views are
            // created with an AppCompat theme.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // The content view is built in code with the container id that add targets, since
            // getLayoutId gives no layout resource.
            LinearLayout root = new LinearLayout(this);
            root.setId(R.id.container);
            root.setOrientation(LinearLayout.VERTICAL);
            setContentView(root);
        }

        @Override
        protected int getLayoutId() {
            // Returns 0; the content comes from initData instead.
            return 0;
        }

        <T extends Fragment> T add(T fragment) {
            // commitNow runs the transaction at once, so the fragment's view exists as soon as add
            // returns and tests can look it up directly.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
            return fragment;
        }
    }

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // Signing in happens before any fragment is added, so every page loads this user's plan
        // from the start.
        Recorder.signIn(context, server, MOBILE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper in 10 ms steps (answers arrive on other threads) until the condition holds. */
    private static boolean await(Callable<Boolean> condition) throws Exception {
        // At most 500 steps of 10 ms looper time, about 5 s; a timeout returns false so each
        // caller's assertTrue fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            Thread.sleep(2);
        }
        return false;
    }

    /**
     * setup runs the host through create, start and resume, so fragments can be added right away.
     */
    private static ActivityController<HostActivity> host() {
        return Robolectric.buildActivity(HostActivity.class).setup();
    }

    /** The solution page of the page fragment's tab index. */
    private static GoodSolutionFragment page(GoodSolutionPageFragment solutions, int index) {
        // Returns null until the pager has an adapter with more than index pages, so wait
        // conditions can call it before loading ends.
        ViewPager pager = (ViewPager) solutions.getView().findViewById(R.id.viewpager);
        return pager.getAdapter() == null || pager.getAdapter().getCount() <= index ? null
                : (GoodSolutionFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Component ids of the rows the page shows, by row type (2 goods, 3 service, 4 action). */
    private static List<String> rows(GoodSolutionFragment page, int type) {
        List<String> ids = new ArrayList<>();
        BaseRecycleViewAdapter adapter = page.getRecycleAdapter();
        // A missing adapter yields an empty list, which keeps wait conditions false instead of
        // throwing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            SolutionItem item = (SolutionItem) adapter.getItem(i);
            if (item.getType() == type) {
                // Rows of the types asked for here carry ComponentData, whose id is collected.
                ids.add(((ComponentData) item.getData()).getComponentId());
            }
        }
        return ids;
    }

    @Test
    public void solutionPageListsWhatWasAddedToThePlan() throws Exception {
        Recorder<Void> added = new Recorder<Void>() {
        };
        // s101 is added to plan p1 before the fragment exists, so its first load already lists it.
        SolutionApi.addSolutions(context, Collections.singletonList("s101"), "p1", added);
        assertTrue(added.await().success);

        final GoodSolutionPageFragment solutions = host().get().add(GoodSolutionPageFragment.newInstance());
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Goods rows are the last sign of a finished first load that this test relies on.
                return page(solutions, 0) != null && rows(page(solutions, 0), 2).size() > 0;
            }
        }));
        assertEquals(3, ((ViewPager) solutions.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // Page 0's plan holds service s101, added above, and action x101.
        assertEquals(Collections.singletonList("s101"), rows(page(solutions, 0), 3));
        assertEquals(Collections.singletonList("x101"), rows(page(solutions, 0), 4));

        // signing in again reloads the pain list: the new pages replace the old ones
        final GoodSolutionFragment before = page(solutions, 0);
        // The login event on the shared bus makes the fragment reload its pain list and rebuild
        // its pages.
        EventBusHelper.getInstance().post(new EventMessage("EVENT_ON_LOGIN"));
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(solutions, 0) != before && rows(page(solutions, 0), 3).size() > 0;
            }
        }));
        // The new page is attached and the old one detached, so the old one no longer takes part.
        assertTrue(page(solutions, 0).isAdded());
        assertFalse(before.isAdded());
    }

    @Test
    public void editScreenDeletesTheSelectedSolution() throws Exception {
        // The controller is kept so the host can be torn down after the edit intent is captured.
        ActivityController<HostActivity> host = host();
        final GoodSolutionPageFragment solutions = host.get().add(GoodSolutionPageFragment.newInstance());
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(solutions, 0) != null && rows(page(solutions, 0), 2).size() > 0;
            }
        }));
        solutions.getView().findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(solutions.getActivity()).getNextStartedActivity();
        assertEquals(SolutionEditActivity.class.getName(), edit.getComponent().getClassName());
        // the page's own reload animates the pull header, which Robolectric's paused clock never ends
        host.pause().stop().destroy();

        SolutionEditActivity activity = Robolectric.buildActivity(SolutionEditActivity.class, edit).setup().get();
        // The edit screen's first fragment is the plan page it edits.
        final GoodSolutionFragment editPage = (GoodSolutionFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two goods rows, g101 and g103, mark the edit page as loaded.
                return rows(editPage, 2).size() == 2;
            }
        }));
        // p1's plan: goods g101, g103 and action x101; the first goods row is selected and deleted
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) editPage.getView().findViewById(R.id.id_recyclerview);
        // Laid out before any holder lookup, otherwise findViewHolderForAdapterPosition finds
        // nothing.
        layOut(list);
        int row = 0;
        // Skips rows whose data is not ComponentData, stopping at the first goods row.
        while (!(((SolutionItem) editPage.getRecycleAdapter().getItem(row)).getData() instanceof ComponentData)) {
            row++;
        }
        // The RecyclerView's positions include the wrapper's header rows, which the page adapter
        // does not count, so they are added to the page index.
        list.findViewHolderForAdapterPosition(row + headerCount(list, editPage)).itemView.performClick();
        editPage.getView().findViewById(R.id.btn_delete).performClick();
        // One goods row left means the delete went through and the page reloaded.
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(editPage, 2).size() == 1;
            }
        }));

        Recorder<PrescriptionData> plan = new Recorder<PrescriptionData>() {
        };
        SolutionApi.getPrescription(context, "p1", 1, 1000, plan);
        // The server's own copy of p1 is checked, so the delete is proven stored and not only
        // removed from the screen.
        assertEquals(1, plan.await().data.getGoodsList().size());
        assertFalse("g101".equals(plan.data.getGoodsList().get(0).getComponentId()));
    }

    /** Lays the list out tall enough to hold every row, so each row has its holder. */
    private static void layOut(android.support.v7.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // layout after measure gives the list its bounds, and the RecyclerView lays out its
        // children for that height.
        list.layout(0, 0, 1080, 8000);
    }

    private static int headerCount(android.support.v7.widget.RecyclerView list, GoodSolutionFragment page) {
        // The outer adapter's extra rows are the headers: 7 rows outside and 5 in the page adapter
        // give 2.
        return list.getAdapter().getItemCount() - page.getRecycleAdapter().getItemCount();
    }

    @Test
    public void lookOnAnEmptySectionTurnsTheHomeToThatPain() throws Exception {
        // Both fragments share one host, so the tap in the solutions page can turn the home's
        // pager.
        HostActivity activity = host().get();
        final HomePageFragment home = activity.add(HomePageFragment.newInstance());
        final GoodSolutionPageFragment solutions = activity.add(GoodSolutionPageFragment.newInstance());
        final ViewPager pains = (ViewPager) home.getView().findViewById(R.id.viewpager);
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pains.getAdapter() != null && page(solutions, 0) != null && rows(page(solutions, 0), 2).size() > 0;
            }
        }));
        // The home shows three pain pages, the first a HomePainPointFragment.
        assertEquals(3, pains.getAdapter().getCount());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pains.getAdapter()).getItem(0) instanceof HomePainPointFragment);
        // Moving to index 2 first makes the later return to 0 observable.
        pains.setCurrentItem(2);

        // p1 has no service: its empty section's "去看看"
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page(solutions, 0).getView().findViewById(R.id.id_recyclerview);
        layOut(list);
        GoodSolutionFragment page = page(solutions, 0);
        int row = 0;
        // Finds the placeholder row that stands for p1's missing service section.
        while (((SolutionItem) page.getRecycleAdapter().getItem(row)).getType() != SolutionAdapter.TYPE_EMPTY_SERVICE) {
            row++;
        }
        list.findViewHolderForAdapterPosition(row + headerCount(list, page)).itemView.findViewById(R.id.tv_look).performClick();
        // Page 0 of the solutions belongs to the home's pain 0, so the tap brings the home back to
        // index 0.
        assertEquals(0, pains.getCurrentItem());
    }
}
