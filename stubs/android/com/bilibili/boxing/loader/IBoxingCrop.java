package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: the crop engine
 * the app plugs into {@link com.bilibili.boxing.BoxingCrop}. It starts a crop of the picked file
 * for a result in the fragment and reads the cropped file's Uri from that result.
 */
public interface IBoxingCrop {
    void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig,
                     @NonNull String path, int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}
