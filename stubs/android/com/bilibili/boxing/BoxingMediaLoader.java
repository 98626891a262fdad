package com.bilibili.boxing;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: holds the image
 * loader the app registers with {@link #init} and hands the picker's image requests to it.
 */
public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader mLoader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(@NonNull IBoxingMediaLoader loader) {
        this.mLoader = loader;
    }

    public void displayThumbnail(@NonNull ImageView img, @NonNull String path, int width, int height) {
        checkLoader();
        mLoader.displayThumbnail(img, path, width, height);
    }

    private void checkLoader() {
        if (mLoader == null) {
            throw new IllegalStateException("init BoxingMediaLoader with an IBoxingMediaLoader first");
        }
    }
}
