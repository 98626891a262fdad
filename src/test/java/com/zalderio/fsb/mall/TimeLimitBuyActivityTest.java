/*
 * Opens TimeLimitBuyActivity for one fence parsed from JSON and checks that the activity's list
 * fragment fills with goods from a StubServer. Before the test, the server is started and
 * ServerConfig is pointed at it, and it is stopped afterwards.
 */
package com.zalderio.fsb.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.basecomponent.fragment.PullToRefreshRecycleFragmentEx;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.timelimitbuy.TimeLimitBuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TimeLimitBuyActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        // The local server setting comes from the running server's own baseUrl, so the activity's
        // requests reach this instance.
        ServerConfig.setLocalServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsItsFencesGoodsFromTheServer() throws Exception {
        FenceData fence = JsonUtil.getGson().fromJson("{\"fenceId\":\"m17\",\"fenceName\":\"限时抢购\",\"fenceType\":17}", FenceData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLimitBuyActivity.class).putExtra("fence", fence);
        TimeLimitBuyActivity activity = Robolectric.buildActivity(TimeLimitBuyActivity.class, intent).setup().get();
        PullToRefreshRecycleFragmentEx list = (PullToRefreshRecycleFragmentEx) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // Each round sleeps to give the request time to complete, then idles the main looper so
        // posted callbacks run. There are up to 100 rounds of 50 ms, about 5 s, and the loop stops
        // as soon as the adapter holds any item.
        for (int i = 0; i < 100 && list.getRecycleAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getRecycleAdapter().getItemCount());
        assertEquals("g105", ((ComponentModel) list.getRecycleAdapter().getItem(0)).getComponentId());
    }
}
