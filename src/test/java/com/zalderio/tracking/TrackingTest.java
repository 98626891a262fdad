package com.zalderio.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.tracking.b.TaskExecutor;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Runs on a plain application, so that the app's own start does not init tracking first. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TrackingTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        // Events and uploads that earlier tests queued on the tracking executors finish first (each
        // executor is made anew on its next use), then what they left is dropped.
        TaskExecutor.shutdownSingle();
        drainUploads();
        ServerConfig.setLocalServer(server.baseUrl());
        EventCache.reset();
    }

    /** Lets the uploads queued so far finish; the upload executor is made anew on its next use. */
    private static void drainUploads() throws Exception {
        Field fixed = TaskExecutor.class.getDeclaredField("fixedExecutor");
        fixed.setAccessible(true);
        ExecutorService uploads = (ExecutorService) fixed.get(null);
        uploads.shutdown();
        uploads.awaitTermination(10, TimeUnit.SECONDS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sixEventsAreWrittenToOneBatchFileAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Tracking.init(app, "key", "test-channel");
        // init's upload of the whole directory runs first, or it may send the batch file a second time
        drainUploads();
        File dir = new File(CommonParams.getDefaultDir(app));

        for (int i = 0; i < 6; i++) {
            Tracking.trackEvent(app, "{\"event\":\"e" + i + "\"}");
        }
        for (int i = 0; i < 100 && server.trackingUploads.isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals(1, server.trackingUploads.size());
        JSONArray batch = new JSONArray(server.trackingUploads.get(0));
        assertEquals(6, batch.length());
        assertEquals("e5", batch.getJSONObject(5).getString("event"));
        assertEquals("test-channel", batch.getJSONObject(0).getString("app_channel"));
        for (int i = 0; i < 100 && dir.list().length > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("an uploaded batch file is deleted", 0, dir.list().length);
    }

    @Test
    public void disabledTrackingKeepsNoEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Tracking.init(app, "key", "c");
        Tracking.setDisabled(true);
        try {
            for (int i = 0; i < 6; i++) {
                Tracking.trackEvent(app, "{\"event\":\"x\"}");
            }
            Thread.sleep(300);
            assertTrue(server.trackingUploads.isEmpty());
        } finally {
            Tracking.disabled = false;
        }
    }
}
