/*
 * Checks the Intent ApkInstaller builds to install an APK. It must be a view action with the
 * package-archive MIME type. Its data must be a content URI under the app's provider authority
 * that keeps the download path, and the intent must grant read permission to the receiving app.
 */
package com.common.basecomponent.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApkInstallerTest {

    @Test
    public void installIntentGrantsTheDownloadedApkThroughTheFileProvider() throws Exception {
        File apk = new File(AppPathManager.getInstance().getDownloadDir(), "ExampleApp_2.1.apk");
        // The file must exist before the intent is built; createNewFile returns false if a file
        // with that name is already there.
        assertTrue(apk.createNewFile());

        Intent intent = ApkInstaller.getInstallIntent(RuntimeEnvironment.getApplication(), apk.getAbsolutePath());

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.zalderio.fsb.provider", intent.getData().getAuthority());
        // The URI path keeps the download folder and the file name, so the installer is pointed at
        // this exact file.
        assertTrue(intent.getData().getPath().endsWith("/download/ExampleApp_2.1.apk"));
        // Without this flag the receiving installer could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
