package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: holds the crop
 * engine the app registers with {@link #init} and hands the picker's crops to it.
 */
public class BoxingCrop {
    private static final BoxingCrop INSTANCE = new BoxingCrop();
    private IBoxingCrop mCrop;

    private BoxingCrop() {
    }

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(@NonNull IBoxingCrop crop) {
        this.mCrop = crop;
    }

    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig,
                            @NonNull String path, int requestCode) {
        if (mCrop == null) {
            throw new IllegalStateException("init BoxingCrop with an IBoxingCrop first");
        }
        mCrop.onStartCrop(context, fragment, cropConfig, path, requestCode);
    }

    public Uri onCropFinish(int resultCode, Intent data) {
        if (mCrop == null) {
            return null;
        }
        return mCrop.onCropFinish(resultCode, data);
    }
}
