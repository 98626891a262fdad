/*
 * Opens HealthListActivity for pain p1 and fence h1, waits for the HealthShopFragment's list to
 * fill from a local StubServer, then taps article a2 through the fragment's click handler and
 * checks the Intent that opens ArticleDetailActivity. The pain and fence travel as extras under
 * "request_key" and "REQUEST_FEN_KEY".
 */
package com.zalderio.fsb.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.fsb.R;
import com.zalderio.fsb.health.article.ArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A pain point's fence list: the stand-in server's components of that pain (experts left out),
 * and a tap opens the article with the pain attached.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthListActivityTest {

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

    @Test
    public void listsPainComponentsAndOpensArticle() throws Exception {
        ComponentData pain = new ComponentData();
        pain.setPainId("p1");
        // PainData and FenceData are parsed with the app's own Gson instance, so the JSON field
        // names match how the app reads them.
        pain.setPainData(JsonUtil.getGson().fromJson("{\"componentId\":\"p1\",\"title\":\"血糖偏高\"}", PainData.class));
        FenceData fence = JsonUtil.getGson().fromJson("{\"fenceId\":\"h1\",\"fenceName\":\"推荐阅读\",\"fenceType\":2}", FenceData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthListActivity.class)
                .putExtra("request_key", pain)
                .putExtra("REQUEST_FEN_KEY", fence);
        HealthListActivity activity = Robolectric.buildActivity(HealthListActivity.class, intent).setup().get();
        // One idle lets the activity attach its fragment before it is looked up in R.id.container.
        shadowOf(Looper.getMainLooper()).idle();
        HealthShopFragment fragment = (HealthShopFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        BaseRecycleViewAdapter adapter = fragment.getRecycleAdapter();
        // The list loads asynchronously; it is polled up to 100 × 50 ms until it holds five items.
        for (int i = 0; i < 100 && adapter.getItemCount() < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, adapter.getItemCount());

        // a2 is found by component id rather than a fixed position, so the order of the server's
        // list does not matter.
        int article = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("a2".equals(((ComponentData) adapter.getItem(i)).getComponentId())) {
                article = i;
            }
        }
        // The handler is called directly with a null view and a2's position, so no layout or real
        // tap is needed.
        fragment.onItemClick2(null, article);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        ComponentData request = started.getParcelableExtra("request_key");
        assertEquals("a2", request.getComponentId());
        // The pain the list was opened for (p1) is attached to the article request.
        assertEquals("p1", request.getPainId());
    }
}
