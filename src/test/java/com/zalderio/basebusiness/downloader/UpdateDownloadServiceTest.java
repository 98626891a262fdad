/*
 * Tests UpdateDownloadService using the Intent that DownloadRequestBuilder starts. A file served
 * by the StubServer is downloaded into a cache directory. On success a broadcast carries the task
 * id and the status, and on success or failure the service stops itself. A receiver registered in
 * setUp collects the ACTION_DOWNLOAD broadcasts, and runUntil drives the main looper while the
 * download runs.
 */
package com.zalderio.basebusiness.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadServiceTest {

    private StubServer server;
    private Application app;
    private File dir;
    /**
     * The receiver fills this list on the main looper. JUnit makes a new instance for each test,
     * so each test starts with an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getCacheDir(), "download");
        // mkdirs returns false when the directory already exists, and that result is ignored.
        dir.mkdirs();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(DownloadRequestBuilder.ACTION_DOWNLOAD));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 用 DownloadRequestBuilder 发出的 Intent 启动服务 */
    private ServiceController<UpdateDownloadService> startDownload(String url, String[] taskIdOut) {
        // start returns the task id, and the one-element array hands the id back next to the
        // controller. The url doubles as the task id.
        taskIdOut[0] = new DownloadRequestBuilder(app)
                .setTaskId(url)
                .setDirectory(dir.getAbsolutePath())
                .setFileName("app.apk")
                .setTitle("app")
                .setType(DownloadRequestBuilder.TYPE_OPEN)
                .start();
        // Robolectric records the started service instead of running it. The recorded intent is
        // therefore fed into a service that is built by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // create runs onCreate, and startCommand runs onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(UpdateDownloadService.class, started).create().startCommand(0, 1);
    }

    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // This allows up to about ten seconds in 10 ms steps. When time runs out the loop returns
        // quietly, and the asserts that follow report the failure.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void downloadsTheApkAndBroadcastsItsFinish() throws Exception {
        String url = server.baseUrl() + "/static/app.apk";
        String[] taskId = new String[1];
        final ServiceController<UpdateDownloadService> service = startDownload(url, taskId);
        runUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !broadcasts.isEmpty();
            }
        });

        assertEquals(1, broadcasts.size());
        assertEquals(taskId[0], broadcasts.get(0).getStringExtra("taskId"));
        assertEquals(UpdateDownloadService.MSG_COMPLETE, broadcasts.get(0).getIntExtra("status", 0));
        File apk = new File(dir, "app.apk");
        // The expected bytes are fetched again from the same URL, so the test needs no separate
        // copy of the file.
        assertArrayEquals(read(new URL(url).openStream()), read(new FileInputStream(apk)));
        // No app.apk.tmp may be left beside the finished file.
        assertFalse(new File(dir, "app.apk.tmp").exists());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aFailedBackgroundDownloadStillStopsTheService() throws Exception {
        String[] taskId = new String[1];
        // This URL is expected to make the download fail.
        final ServiceController<UpdateDownloadService> service = startDownload(server.baseUrl() + "/static/missing.apk", taskId);
        runUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // No broadcast is expected here, so waiting ends when the service stops itself.
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // A failed download sends no ACTION_DOWNLOAD broadcast and leaves neither the file nor its
        // .tmp behind.
        assertTrue(broadcasts.isEmpty());
        assertFalse(new File(dir, "app.apk").exists());
        assertFalse(new File(dir, "app.apk.tmp").exists());
    }
}
