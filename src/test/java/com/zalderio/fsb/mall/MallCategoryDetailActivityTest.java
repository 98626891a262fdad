/*
 * Opens MallCategoryDetailActivity with a FenceData parsed from JSON and the same "fence" and
 * "isCategory" extras the mall tab sends, waits for its pager, then checks page count, titles and
 * the tab bar's visibility against the local StubServer. A category fence gets "全部" plus one page
 * per tag; a plain one gets one page and no tab bar. The third test needs no server: it binds
 * MallHomeFlowAdapter rows directly to check that a reused product row clears its prices.
 */
package com.zalderio.fsb.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.category.MallCategoryDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * A category fence tapped on the mall tab opens its detail: "全部" plus one page per tag the
 * stand-in server holds for the fence; a plain fence shows one page and no tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MallCategoryDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Every test gets its own server on a free port, and ServerConfig points at it before any
        // activity is built.
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoryFenceOpensOneTabPerTag() throws Exception {
        // category true makes the activity fetch g1's tags, 厨房 and 运动, which follow 全部: 3 pages.
        MallCategoryDetailActivity activity = open("{\"fenceId\":\"g1\",\"fenceName\":\"良品\",\"fenceType\":16,\"category\":true}");
        PagerAdapter adapter = waitForPages(activity);

        assertEquals(3, adapter.getCount());
        assertEquals("全部", adapter.getPageTitle(0));
        assertEquals("厨房", adapter.getPageTitle(1));
        assertEquals("运动", adapter.getPageTitle(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tablayout).getVisibility());
    }

    @Test
    public void plainFenceShowsOnePageWithoutTabs() throws Exception {
        // No category field, so isCategory is false and the single page needs no tabs.
        MallCategoryDetailActivity activity = open("{\"fenceId\":\"g2\",\"fenceName\":\"良食\",\"fenceType\":20}");
        PagerAdapter adapter = waitForPages(activity);

        assertEquals(1, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tablayout).getVisibility());
    }

    @Test
    public void productWithoutGoodsInfoShowsNoPriceOnAReusedRow() {
        // g103 carries goodsInfo prices; g107 has none.
        List<ComponentModel> items = JsonUtil.getGson().fromJson("[{\"componentId\":\"g103\",\"componentType\":27,"
                + "\"goodsInfo\":{\"oldPrice\":\"39.9\",\"preferentialPrice\":\"29.9\"}},{\"componentId\":\"g107\",\"componentType\":27}]",
                new TypeToken<List<ComponentModel>>() {
                }.getType());
        MallHomeFlowAdapter adapter = new MallHomeFlowAdapter(RuntimeEnvironment.getApplication(), items, null);
        // The holder is created once and bound twice, as a recycled row would be.
        BaseMallAdapter.ProductViewHolder row = (BaseMallAdapter.ProductViewHolder) adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), BaseMallAdapter.TYPE_PRODUCT);
        // Binding g103 first fills both price views, so the next bind shows whether stale text is
        // cleared; the new price is preferentialPrice with a ¥ sign.
        adapter.onBindViewHolder(row, 0);
        assertEquals("¥29.9", row.tvNewPrice.getText().toString());
        adapter.onBindViewHolder(row, 1);

        assertEquals("", row.tvNewPrice.getText().toString());
        assertEquals("", row.tvOldPrice.getText().toString());
    }

    /** Opened the way MallItemClickListener.onFenceClick opens it. */
    private MallCategoryDetailActivity open(String fenceJson) {
        FenceData fence = JsonUtil.getGson().fromJson(fenceJson, FenceData.class);
        // The isCategory extra is read from the parsed fence's category field, false when the JSON
        // lacks it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallCategoryDetailActivity.class)
                .putExtra("fence", fence)
                .putExtra("isCategory", fence.isCategory());
        return Robolectric.buildActivity(MallCategoryDetailActivity.class, intent).setup().get();
    }

    private static PagerAdapter waitForPages(MallCategoryDetailActivity activity) throws InterruptedException {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Polls up to 100 times, 50 ms apart, about 5 s, running due looper tasks after each
        // sleep; on timeout the null adapter is returned and the caller's first use fails.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pager.getAdapter();
    }
}
