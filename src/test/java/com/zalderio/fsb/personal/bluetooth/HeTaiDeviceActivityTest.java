/*
 * Runs a full weighing against the simulated scale service. The test binds a BluetoothLeService
 * instance, opens the scan screen, waits for it to start the report screen, builds that screen so
 * it uploads the reading, and then reads the server's latest overview back. setUp signs in, sets
 * the stored profile's sex, height and birthday, and grants Bluetooth LE support, an enabled
 * adapter, and the location and Bluetooth permissions. BluetoothLeService.simulatedWeight is set
 * through the class for each weighing, so tearDown puts it back to 60 for later tests.
 */
package com.zalderio.fsb.personal.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lefu.hetai_bleapi.api.service.BluetoothLeService;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.QuotaItemData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.history.WeightHistory;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * Weighing on the simulated scale: scan, connect, send the profile, parse the reading, then the
 * report screen uploads it to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HeTaiDeviceActivityTest {

    private static final String MOBILE = "13800000003";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Recorder.signIn(app, server, MOBILE);
        Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(app, mine);
        UserInfoData info = mine.await().data;
        // The profile stored here is fixed in the test rather than taken from the server's values,
        // so that the muscle ratings below follow only from the weight.
        info.setSex(1);
        info.setHeight(175);
        info.setBirthday("1990-05-01");
        UserPrefs.setUserInfo(info);

        // a phone with Bluetooth LE, switched on, permissions granted
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    @After
    public void tearDown() {
        server.stop();
        BluetoothLeService.simulatedWeight = 60f;
    }

    /**
     * Advances the main looper's clock in 100 ms steps, with a 5 ms real sleep in each, until
     * millis is covered; for example, 5000 gives 50 steps. Each step runs the tasks that fall due
     * within it, while the sleep gives work on other threads time to progress.
     */
    private static void waitFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    @Test
    public void simulatedReadingReachesTheServerAndTheLatestWeight() throws Exception {
        // the report of an earlier reading is open; a new reading replaces it
        HealthScalesData earlier = new HealthScalesData();
        // The old report is built before the weighing so the test can check that the new reading
        // finishes it.
        HealthRecommendActivity oldReport = Robolectric.buildActivity(HealthRecommendActivity.class,
                new Intent(app, HealthRecommendActivity.class).putExtra("history_data", earlier)).setup().get();
        HealthScalesData reading = weigh(70.5f);
        assertTrue(oldReport.isFinishing());
        // Both the overview read back from the server and the latest WeightHistory entry must
        // match the simulated 70.5 kg to within 0.01.
        assertEquals(70.5f, reading.getWeight(), 0.01f);
        assertEquals(70.5f, WeightHistory.getInstance().getLatest().getWeight(), 0.01f);

        // the muscle rating follows the weight: the scale sends kilograms, as the report reads them
        assertEquals("标准", muscleRating(reading));
        // A second weighing at 50 kg with the same profile must move the muscle rating away from
        // the first reading's rating.
        assertEquals("偏高", muscleRating(weigh(50f)));
    }

    /** Weighs on the simulated scale and opens the report the scan screen starts; the server's latest reading. */
    private HealthScalesData weigh(float kg) throws InterruptedException {
        // The value is set through the class, so the service built next uses this weight.
        BluetoothLeService.simulatedWeight = kg;
        // the scale service, bindable and not yet connected
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        // Registers this service's binder under its component name, so that when the scan screen
        // binds BluetoothLeService it receives this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent(app, BluetoothLeService.class)));
        HeTaiDeviceActivity scan = Robolectric.buildActivity(HeTaiDeviceActivity.class).setup().get();
        waitFor(5000);

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HealthRecommendActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(HealthRecommendActivity.class, next).setup();
        Recorder<HealthScalesData> uploaded = new Recorder<HealthScalesData>() {
        };
        // the report screen's upload finishes on the main looper
        waitFor(3000);
        // Reads the member's overview back from the server, and the caller takes it as the reading
        // just uploaded.
        HealthScalesApi.getOverview(app, UserPrefs.getUserInfo().getMemberId(), uploaded);
        return uploaded.await().data;
    }

    /**
     * Fetches the quota list for the reading's seqId and returns the explanation of the muscle
     * quota, which it matches by name. It throws AssertionError when no quota has that name.
     */
    private String muscleRating(HealthScalesData reading) throws InterruptedException {
        Recorder<List<QuotaItemData>> quotas = new Recorder<List<QuotaItemData>>() {
        };
        HealthScalesApi.getQuotaOverview(app, UserPrefs.getUserInfo().getMemberId(), reading.getSeqId(), quotas);
        for (QuotaItemData quota : quotas.await().data) {
            if ("肌肉".equals(quota.getQuotaName())) {
                return quota.getQuotaExpln();
            }
        }
        throw new AssertionError("no muscle quota");
    }
}
