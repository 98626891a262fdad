package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: the folder the
 * picker writes crops and camera shots into.
 */
public class BoxingFileHelper {
    private static final String DEFAULT_SUB_DIR = "boxing";

    /**
     * "boxing" under the app's external cache folder, or under its internal cache folder when
     * there is no external storage; created if missing. Null when it can't be made.
     */
    public static String getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        if (base == null) {
            return null;
        }
        File dir = new File(base, DEFAULT_SUB_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
