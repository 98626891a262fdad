/*
 * Runs the photo campaign flow under Robolectric against a stub server that is started before each
 * test and stopped after it. The first test goes from the home screen's campaign icon, through the
 * campaign screen's choose-photo popup, to the editor's intent. The second builds the editor on a
 * small PNG and waits for the templates to download. It then picks a template, presses the
 * toolbar's first button and checks the save screen's intent.
 */
package com.zalderio.fsb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The photo campaign's edit step: the server's templates are downloaded, one is laid over the
 * picked photo, and "next" saves and uploads the composed image and opens the save screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalderioABSEditActivityTest {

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

    /**
     * The news tab shows the campaign icon when the server's campaign is valid; the icon opens the
     * campaign, and a photo chosen there goes to the edit step.
     */
    @Test
    public void newsTabCampaignIconOpensTheCampaignAndAChosenPhotoGoesToTheEditor() throws Exception {
        // Both flags mark the first-run and channel-choice steps as done before HomeActivity is
        // built.
        UserPrefs.setV2FirstTime(false);
        UserPrefs.setChannelSelected(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View icon = home.findViewById(R.id.iv_fzf);
        // Polls up to 100 rounds, each a 20 ms sleep plus 10 ms of looper time, for the icon to
        // show.
        for (int i = 0; i < 100 && icon.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent campaign = shadowOf(home).getNextStartedActivity();
        assertEquals(ZalderioABSActivity.class.getName(), campaign.getComponent().getClassName());

        ZalderioABSActivity activity = Robolectric.buildActivity(ZalderioABSActivity.class, campaign).setup().get();
        activity.findViewById(R.id.tv_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Join opens a popup window, and its choose item starts the gallery pick for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result hands back a file URI; the activity passes the URI's path on as request_key
        // and finishes.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/photo.jpg"))));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZalderioABSEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/photo.jpg", editor.getStringExtra("request_key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesAComposedImageAndOpensTheSaveScreen() throws Exception {
        // A blank 60 by 80 PNG in the app's files directory serves as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalderioABSEditActivity.class)
                .putExtra("request_key", photo.getAbsolutePath());
        ZalderioABSEditActivity activity = Robolectric.buildActivity(ZalderioABSEditActivity.class, intent).setup().get();
        // Waits up to 100 polls, 50 ms apart, until the list is filled and its second template has
        // a local path.
        for (int i = 0; i < 100 && (activity.templates.isEmpty() || activity.templates.get(1).getPath() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(activity.templates.get(0).getPath()).isFile());
        // tabs 原图, 男 and 其他, as there is no 女 template; the last tab scrolls to the 其他 group
        assertEquals(3, activity.llSelection.getChildCount());
        assertEquals("其他", ((TextView) activity.llSelection.getChildAt(2)).getText().toString());
        activity.llSelection.getChildAt(2).performClick();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle);
        // Clicking adapter position 1 lays that template over the photo as the container's frame.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(activity.container.getContentFrame());

        // Saving and uploading are not done by the time the click returns, so the loop gives the
        // looper 50 ms per round until an activity has been started.
        activity.getToolbar().getButton(0).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(started);
        assertEquals(ZalderioABSSaveActivity.class.getName(), started.getComponent().getClassName());
        // The save screen must get both the source photo's path and a composed file that is not
        // empty.
        assertEquals(photo.getAbsolutePath(), started.getStringExtra(ZalderioABSEditActivity.SOURCE_PATH_KEY));
        assertTrue(new File(started.getStringExtra(ZalderioABSEditActivity.DEST_PATH_KEY)).length() > 0);
    }
}
