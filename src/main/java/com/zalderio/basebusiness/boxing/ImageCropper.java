/*
 * Crop step for the Boxing picker, done with uCrop. onStartCrop turns the picked path into a file
 * URI, sets up a PNG crop screen with the size and aspect ratio from the option, and starts it for
 * requestCode. onCropFinish reads the result intent and returns the output URI, or null.
 */
package com.zalderio.basebusiness.boxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class ImageCropper implements IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String path, int requestCode) {
        // The path is added with appendPath under the "file" scheme, because uCrop takes a Uri for
        // its source.
        Uri uri = new Uri.Builder().scheme("file").appendPath(path).build();

        UCrop.Options options = new UCrop.Options();
        // PNG output, capped at the option's maximum width and height and fixed to its aspect
        // ratio; the grid and the bottom controls are hidden.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        options.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setToolbarWidgetColor(Color.parseColor("#4a4a4a"));
        options.setToolbarColor(Color.WHITE);
        options.setStatusBarColor(Color.BLACK);
        // The cropped image goes to option.getDestination(), and the result comes back to the
        // fragment (or context) under requestCode.
        UCrop.of(uri, option.getDestination()).withOptions(options).start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // Returns null when the intent is missing or uCrop reports an error, so callers must check
        // for null before using the result.
        if (data != null && UCrop.getError(data) == null) {
            return UCrop.getOutput(data);
        }
        return null;
    }
}
