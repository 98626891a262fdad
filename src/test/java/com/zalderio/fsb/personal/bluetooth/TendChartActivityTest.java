/*
 * Exercises deleting readings from the trend screen's day list against a local StubServer. setUp
 * points ServerConfig at the server, signs in, stores the fetched profile in UserPrefs, keeps its
 * member id and subscribes to the event bus. upload and stats then seed and read readings for that
 * member through HealthScalesApi. The test seeds two readings, opens the screen with the stats as
 * its request_key extra and deletes twice through deleteFirstReading, checking after each delete
 * the server's stats and the scale-data events that onEvent collected.
 */
package com.zalderio.fsb.personal.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesStatData;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The trend screen's day list: a long press deletes a reading on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TendChartActivityTest {

    private static final String MOBILE = "13800000004";

    private StubServer server;
    private Application app;
    private long memberId;
    /**
     * Filled by onEvent during the test; index 0 holds the event sent by the first delete.
     */
    private final List<Object> scalesEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        // Must run before signing in so that every request, the sign-in included, goes to this
        // test's server.
        ServerConfig.setLocalServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Recorder.signIn(app, server, MOBILE);
        Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(app, mine);
        UserInfoData info = mine.await().data;
        UserPrefs.setUserInfo(info);
        memberId = info.getMemberId();
        // Registered last, once the profile is stored, and undone in tearDown before the server
        // stops, so the shared bus does not keep delivering to finished test instances.
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Other message types on the bus are ignored, so scalesEvents holds only scale-data
        // payloads, in arrival order.
        if ("EVENT_UPDATE_SCALES_DATA".equals(message.getType())) {
            scalesEvents.add(message.getData());
        }
    }

    private void upload(float weight) throws InterruptedException {
        HealthScalesUploadData data = new HealthScalesUploadData();
        data.setMemberId(memberId);
        data.setWeight(weight);
        data.setHeight(170);
        Recorder<HealthScalesData> uploaded = new Recorder<HealthScalesData>() {
        };
        HealthScalesApi.uploadData(app, data, uploaded);
        // Waiting for each upload keeps the two in order, so the second call's reading is the
        // newest.
        uploaded.await();
    }

    private ArrayList<HealthScalesStatData> stats() throws InterruptedException {
        Recorder<List<HealthScalesStatData>> stats = new Recorder<List<HealthScalesStatData>>() {
        };
        HealthScalesApi.getStats(app, memberId, 1, 200, stats);
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
        return new ArrayList<>(stats.await().data);
    }

    private static void idle() throws InterruptedException {
        // Fifty rounds of idling the main looper, each with a 10 ms sleep, give background
        // responses about half a second to arrive and be handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Long-presses the first reading of the first day and confirms. */
    private static void deleteFirstReading(TendChartActivity activity) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle);
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ViewGroup day = (ViewGroup) list.getChildAt(0);
        day.getChildAt(1).performLongClick();
        // Confirms in the dialog that the long press opened; idle then lets the delete request and
        // its result run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        idle();
    }

    @Test
    public void removingReadingsRemovesThemAndThenTheDayFromTheStats() throws Exception {
        // Both readings land on the same day: the check of one day holding one reading after the
        // first delete depends on that.
        upload(71f);
        upload(70f);
        Intent intent = new Intent(app, TendChartActivity.class);
        intent.putParcelableArrayListExtra("request_key", stats());
        TendChartActivity activity = Robolectric.buildActivity(TendChartActivity.class, intent).setup().get();

        // the newest reading (70) goes: the day keeps 71, which becomes the latest
        deleteFirstReading(activity);
        List<HealthScalesStatData> left = stats();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getDataList().size());
        assertEquals(71f, left.get(0).getDataList().get(0).getWeight(), 0.01f);
        assertTrue(scalesEvents.get(0) instanceof HealthScalesData);
        assertEquals(71f, ((HealthScalesData) scalesEvents.get(0)).getWeight(), 0.01f);

        // the day's last reading goes: the day leaves the stats and the screen closes
        deleteFirstReading(activity);
        assertEquals(0, stats().size());
        assertTrue(activity.isFinishing());
    }
}
