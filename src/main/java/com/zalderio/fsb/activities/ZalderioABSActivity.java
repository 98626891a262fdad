/*
 * Uses two buttons: one closes the page, and the other opens the base class's photo picker. A
 * picked image is handed to the edit page, and then this page closes.
 */
package com.zalderio.fsb.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.widget.popup.PhotoChoosePopup;
import com.zalderio.fsb.R;

/**
 * 晒照活动入口：拍照或选一张照片，交给ZalderioABSEditActivity编辑
 */
public class ZalderioABSActivity extends CommonBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zalderio_abs;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker and its callback belong to the base activity; this class only handles
                // the resulting Uri.
                showPhotoPickerDialog(v, new PhotoChoosePopup.PictureCallback() {
                    @Override
                    public void onPicked(Uri uri) {
                        openEditor(uri);
                    }
                });
            }
        });
    }

    /**
     * A null Uri, for example from a cancelled pick, does nothing and leaves this page open.
     */
    void openEditor(Uri uri) {
        if (uri == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A file Uri is passed on as a plain path, and any other scheme, such as content, as the
        // full Uri string under request_key.
        bundle.putString("request_key", "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        launchClassWithBundle(ZalderioABSEditActivity.class, bundle);
        // Finishes after launching, so going back from the editor skips this page.
        finish();
    }
}
