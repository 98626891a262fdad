/*
 * Exercises FileUtils and AppPathManager against real files in the test application's directories.
 * The tests measure a cache folder including a subfolder and clear it, save a Bitmap through a
 * callback, and download from a local StubServer. The asynchronous tests poll: they sleep 20 ms
 * and drain the main looper, up to 100 times or about two seconds, until a result arrives.
 */
package com.common.basecomponent.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FileUtilsTest {

    @Test
    public void cacheSizeIsMeasuredInMegabytesAndClearedKeepingTheDirectory() throws Exception {
        File cacheDir = new File(AppPathManager.getInstance().getCacheDir());
        assertTrue(cacheDir.isDirectory());
        File sub = new File(cacheDir, "sub");
        // prepareDir creates the subfolder so the nested file below can be written.
        FileUtils.prepareDir(sub);
        write(new File(cacheDir, "a"), 1024 * 1024);
        write(new File(sub, "b"), 512 * 1024);

        // Summed recursively, 1048576 + 524288 = 1572864 bytes, which is exactly 1.5 MB or 1536
        // KB; the delta of 0 demands exact values.
        assertEquals(1.5, FileUtils.getFolderSize(cacheDir.getAbsolutePath(), FileUtils.SIZE_TYPE_MB), 0);
        assertEquals(1536.0, FileUtils.getFolderSize(cacheDir.getAbsolutePath(), FileUtils.SIZE_TYPE_KB), 0);

        AppPathManager.getInstance().clearCache();
        // clearCache removes the contents but leaves the cache folder itself in place.
        assertTrue(cacheDir.isDirectory());
        assertEquals(0, cacheDir.list().length);
    }

    @Test
    public void saveBitmapWritesInBackgroundAndReportsOnMainThread() throws Exception {
        final List<String> calls = new ArrayList<>();
        final String[] saved = new String[1];
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // saveBitmap reports through four callbacks; the test expects start, then background, then
        // success.
        FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), bitmap, "report", new FileUtils.BitmapSaveCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onBackground(String fileName, Bitmap b) {
                // Records whether the file is already on disk when onBackground runs, showing that
                // the bitmap is written before this step.
                calls.add("background:" + new File(fileName).exists());
            }

            @Override
            public void onSuccess(String filePath) {
                calls.add("success");
                saved[0] = filePath;
            }

            @Override
            public void onError(Throwable e) {
                calls.add("error");
            }
        });
        // Each pass runs the main looper so callbacks posted to it are delivered, and polling
        // stops as soon as onSuccess has set the path.
        for (int i = 0; i < 100 && saved[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[start, background:true, success]", calls.toString());
        // The name passed in, report, is saved as a PNG file.
        assertTrue(saved[0].endsWith("report.png"));
        // Decoding the file back and finding 4 by 3 shows the actual bitmap was written.
        Bitmap read = BitmapFactory.decodeFile(saved[0]);
        assertEquals(4, read.getWidth());
        assertEquals(3, read.getHeight());
    }

    @Test
    public void failedBackgroundStepEndsInOnError() throws Exception {
        final List<String> calls = new ArrayList<>();
        FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), null,
                new FileUtils.BitmapSaveCallback() {
                    @Override
                    public void onBackground(String fileName, Bitmap b) {
                        // An exception thrown in the background step is handed to onError, and
                        // onSuccess is not called.
                        throw new RuntimeException("upload failed");
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        calls.add("success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        calls.add(e.getMessage());
                    }
                });
        // Waits until any callback has recorded something, then checks that the error message is
        // the only entry.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[upload failed]", calls.toString());
    }

    @Test
    public void downloadSavesTheBodyAndFailsOnHttpError() throws Exception {
        // The server is stopped in finally so a failed assertion does not leave it running.
        StubServer server = new StubServer(0).start();
        try {
            File dir = new File(AppPathManager.getInstance().getTemplatePath());
            // The target name is the hash of the template id followed by .png.
            File ok = new File(dir, HashUtils.hash("t1") + ".png");
            assertTrue(FileUtils.download(server.baseUrl() + "/static/t1.png", ok.getAbsolutePath()));
            assertTrue(BitmapFactory.decodeFile(ok.getAbsolutePath()) != null);

            File missing = new File(dir, "missing.png");
            // An error response makes download return false and leaves no file at the target path.
            assertFalse(FileUtils.download(server.baseUrl() + "/files/none", missing.getAbsolutePath()));
            assertFalse(missing.exists());
        } finally {
            server.stop();
        }
    }

    /**
     * Writes size zero bytes, so the folder size depends only on the lengths given.
     */
    private static void write(File file, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
