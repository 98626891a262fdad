/*
 * Boots the app from its launcher intent against a stub server and walks at most six screens until
 * HomeActivity appears. For each screen it advances the main looper and draws a 720 by 1280 PNG.
 * It also writes the screen's visible texts as a line in screens.txt. The next intent is whatever
 * the screen started by itself or, failing that, what it starts after a channel pick and finish
 * click or a swipe past a pager's last page. The test fails unless the walk ends on HomeActivity.
 */
package com.zalderio.fsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.fsb.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start command (README): starts the stand-in server on 127.0.0.1, boots the app under
 * Robolectric from its manifest (the application, then the launcher), follows the screens it
 * starts to home, and writes a PNG and a line of text for each screen to target/screens/.
 * Run with {@code mvn -B test -Dtest=AppStart}; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void startToHome() throws Exception {
        // Port 0 picks a free port; the finally block stops the server even when an assertion
        // fails.
        StubServer server = new StubServer(0).start();
        File dir = new File("target/screens");
        dir.mkdirs();
        try (PrintWriter log = new PrintWriter(new File(dir, "screens.txt"), "UTF-8")) {
            ServerConfig.setLocalServer(server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            // The storage, location and phone-state permissions are granted up front, so the
            // screens find them already held.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("the manifest has no launcher", next);
            Activity screen = null;
            // Six screens bound the walk; it also stops early when no next intent turns up.
            for (int n = 1; n <= 6 && next != null; n++) {
                // setup drives the activity through create, start, resume and visible, and the
                // following 1.5 s of looper time lets delayed posts such as timers run.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                run(1500);
                capture(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
                log.println(n + " " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView(), new StringBuilder()).toString().trim());
                if (screen instanceof HomeActivity) {
                    break;
                }
                next = nextScreen(screen);
            }
            // The loop runs at least once, so screen is never null here; a walk that ran out of
            // steps or intents ends on some other class and fails.
            assertEquals(HomeActivity.class, screen.getClass());
        } finally {
            server.stop();
        }
    }

    /** The screen the activity starts by itself or, on the guide and the channel choice, after a user's step. */
    private static Intent nextScreen(Activity screen) throws InterruptedException {
        // getNextStartedActivity takes the oldest intent the screen has started, or returns null
        // if there is none.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
            View finish = screen.findViewById(R.id.tv_select_finished);
            AdapterView<?> choices = find(screen.getWindow().getDecorView(), AdapterView.class);
            // A screen with the finish button is treated as the channel choice: the first choice
            // is clicked if there is one, then finish is clicked.
            if (finish != null) {
                if (choices != null && choices.getCount() > 0) {
                    choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
                }
                finish.performClick();
            } else if (pager != null && pager.getAdapter() != null) {
                // Otherwise the pager jumps to its last page and is fake-dragged 200 px to the
                // left, as a user swiping past the end would.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                pager.beginFakeDrag();
                pager.fakeDragBy(-200);
                pager.endFakeDrag();
            }
        }
        // This polls up to 300 times with 10 ms of looper time each, about 3 s, for a started
        // intent.
        for (int t = 0; next == null && t < 300; t++) {
            run(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    private static void run(long ms) throws InterruptedException {
        // The looper clock moves in 10 ms steps, and the 1 ms real sleep gives background threads
        // room to post work; run(1500) makes 150 steps.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
    }

    private static void capture(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        // 720 by 1280 px is 360 by 640 dp at xhdpi's double density, matching the Config
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // the first draw starts the image cross-fades; the second shows the loaded images
        root.draw(new Canvas(bitmap));
        run(500);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are collected depth first, each followed by " | "; the caller trims the
            // trailing space.
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static <T> T find(View view, Class<T> type) {
        // This is a depth-first search that returns the first view of the type, the root included,
        // or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
