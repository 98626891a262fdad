/*
 * Chooses entries in TestActivity's environment list and checks the hosts held in ApiConfig and
 * used by UrlConfig afterwards. With no local server set, entry 2 moves the checked hosts to the
 * tapi and tm hosts, and entry 0 brings the member URL back to the api host. With a local server
 * set, entry 2 puts the checked hosts on that server instead. tearDown restores the localServer
 * value read when the test object was made, since ServerConfig's static state outlives a test.
 */
package com.zalderio.fsb.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.api.UrlConfig;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The environment switch.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private final String localServer = ServerConfig.localServer;

    @After
    public void tearDown() {
        ServerConfig.setLocalServer(localServer);
    }

    private static void choose(ListView list, int position) {
        // Builds the row from the adapter and passes position as both position and id, which fires
        // the list's item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void environmentMovesTheHostsUnlessTheyPointAtThisMachine() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);

        // null means no local server, so the chosen environment's own hosts apply.
        ServerConfig.setLocalServer(null);
        choose(list, 2);
        assertEquals("http://tapi.appserver.example", ApiConfig.apiHost);
        assertEquals("http://tapi.appserver.example/member-api", ApiConfig.memberUrl);
        assertEquals("http://tm.appserver.example/h5/about.html", ApiConfig.ABOUT_URL);
        // UrlConfig builds its URLs on the current apiHost under /content-api/, so it follows the
        // switch as well.
        assertTrue(UrlConfig.getUrl("x").startsWith("http://tapi.appserver.example/content-api/"));
        choose(list, 0);
        assertEquals("http://api.appserver.example/member-api", ApiConfig.memberUrl);

        ServerConfig.setLocalServer("http://127.0.0.1:8099");
        choose(list, 2);
        assertEquals("http://127.0.0.1:8099", ApiConfig.apiHost);
        assertEquals("http://127.0.0.1:8099/member-api", ApiConfig.memberUrl);
        assertEquals("http://127.0.0.1:8099/h5/about.html", ApiConfig.ABOUT_URL);
    }
}
