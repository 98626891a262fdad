/*
 * Opens MallShopListActivity for shop fence m21 against the local StubServer, then reads its two
 * list fragments: the goods list in R.id.content, polled until the server's answer arrives, and
 * the location drawer in R.id.location. One goods item, g104, and four drawer rows are expected.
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
import com.zalderio.fsb.mall.shop.MallShopListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A shop fence (type 21) from the mall home: its goods listed from the server, the location
 * drawer beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShopListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts on a free port and ServerConfig is set before the activity sends its
        // first request.
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsItsFencesShopsFromTheServer() throws Exception {
        // fenceType 21 marks a shop fence; only the id, name and type are given.
        FenceData fence = JsonUtil.getGson().fromJson("{\"fenceId\":\"m21\",\"fenceName\":\"好店推荐\",\"fenceType\":21}", FenceData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallShopListActivity.class).putExtra("fence", fence);
        MallShopListActivity activity = Robolectric.buildActivity(MallShopListActivity.class, intent).setup().get();
        PullToRefreshRecycleFragmentEx list = (PullToRefreshRecycleFragmentEx) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // Polls up to 100 times, 50 ms apart, running due looper tasks after each sleep, until the
        // list shows its first row.
        for (int i = 0; i < 100 && list.getRecycleAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The server holds one goods item, g104, for m21.
        assertEquals(1, list.getRecycleAdapter().getItemCount());
        assertEquals("g104", ((ComponentModel) list.getRecycleAdapter().getItem(0)).getComponentId());
        PullToRefreshRecycleFragmentEx drawer = (PullToRefreshRecycleFragmentEx) activity.getSupportFragmentManager()
                .findFragmentById(R.id.location);
        // The drawer is checked without its own wait, after the goods list's poll has run the
        // looper.
        assertEquals(4, drawer.getRecycleAdapter().getItemCount());
    }
}
