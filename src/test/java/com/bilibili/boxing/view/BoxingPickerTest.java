/*
 * Robolectric test of picking one image. A fake MediaStore provider returns one row for a
 * temporary file, and a recording media loader captures the thumbnail paths. BoxingActivity is
 * started from the intent that Boxing builds. The test waits until the grid has a cell, checks
 * that a thumbnail was asked for that file, then clicks the cell and reads the path back from the
 * picker's result intent.
 */
package com.bilibili.boxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.ui.BoxingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 头像选图：图库里的图片显示在 MediaItemLayout 格子里，点一张即作为结果返回。
 */
@RunWith(RobolectricTestRunner.class)
public class BoxingPickerTest {

    /**
     * Supplies a real file path, and the file is removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** MediaStore 里只有给定的一张图片。 */
    public static class OneImageProvider extends ContentProvider {
        /**
         * Path returned in the single row; the test sets it before the picker runs its query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the uri, selection and sort order. MatrixCursor.addRow needs one value per
            // projection column, so this row fits a projection of exactly two columns, id then
            // path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"7", path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickingAnImageCellReturnsItsPath() throws Exception {
        File image = folder.newFile("photo.jpg");
        OneImageProvider.path = image.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY sends the content resolver's media queries to the
        // fake provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new OneImageProvider());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final List<String> covers = new ArrayList<>();
        // The loader records thumbnail paths instead of loading images; displayRaw does nothing
        // because only the grid is checked.
        BoxingMediaLoader.getInstance().init(new IBoxingMediaLoader() {
            @Override
            public void displayThumbnail(ImageView img, String absPath, int width, int height) {
                covers.add(absPath);
            }

            @Override
            public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
            }
        });

        // A plain activity acts as the caller, so the start intent can be read from its shadow
        // instead of being launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG))
                .withIntent(caller, BoxingActivity.class).start(caller, 1);
        // Robolectric records started activities instead of launching them, so the picker is built
        // from that intent by hand.
        Intent pickIntent = shadowOf(caller).getNextStartedActivity();
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, pickIntent).setup().get();

        RecyclerView grid = null;
        // Sleeps 10 ms and drains the main looper up to 200 times, about 2 seconds, until the grid
        // has a child, giving loading work that finishes later time to post its results.
        for (int i = 0; i < 200 && (grid == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The grid is looked up again on every pass as the first child of the content frame.
            grid = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        }
        assertEquals(1, grid.getChildCount());
        MediaItemLayout cell = (MediaItemLayout) grid.getChildAt(0);
        // The recorded thumbnail path shows the cell was bound to the provider's row.
        assertEquals(image.getAbsolutePath(), covers.get(0));

        // In SINGLE_IMG mode one click is expected to finish the picker; the checks below cover
        // finishing, RESULT_OK and the returned path.
        cell.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<BaseMedia> result = Boxing.getResult(shadowOf(picker).getResultIntent());
        assertEquals(1, result.size());
        assertEquals(image.getAbsolutePath(), result.get(0).getPath());
    }
}
