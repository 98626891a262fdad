/*
 * Checks the photo picker of CommonBaseActivity. showPhotoPickerDialog shows a popup, and tapping
 * its tv_choose item closes the popup and starts an image pick for a result. The Uri in that
 * result is then handed to the PictureCallback. HostActivity is a minimal subclass with an empty
 * FrameLayout as its content and a pick method that stores the Uri it receives.
 */
package com.zalderio.basebusiness.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.zalderio.basebusiness.R;
import com.zalderio.basebusiness.widget.popup.PhotoChoosePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseActivityTest {

    public static class HostActivity extends CommonBaseActivity {
        Uri picked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        void pick() {
            // The decor view is passed as the view the popup is shown against.
            showPhotoPickerDialog(getWindow().getDecorView(), new PhotoChoosePopup.PictureCallback() {
                @Override
                public void onPicked(Uri uri) {
                    picked = uri;
                }
            });
        }
    }

    @Test
    public void choosingFromTheGalleryHandsBackThePickedPicture() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.pick();
        // Queued main-thread work runs first, so the popup is in its final state before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow application tracks the most recently created PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The asserts that follow show that one click both dismisses the popup and starts the
        // gallery request.
        popup.getContentView().findViewById(R.id.tv_choose).performClick();
        assertFalse(popup.isShowing());

        // Reading the next started-for-result activity also removes it from the shadow's record.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // receiveResult finds the request code of the matching started intent and passes the
        // result to the activity as if the gallery had returned it.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, activity.picked);
    }
}
