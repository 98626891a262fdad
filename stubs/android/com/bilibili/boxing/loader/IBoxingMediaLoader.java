package com.bilibili.boxing.loader;

import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: the image loader
 * the app plugs into {@link com.bilibili.boxing.BoxingMediaLoader} to show local media files.
 */
public interface IBoxingMediaLoader {
    void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height);

    void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, IBoxingCallback callback);
}
