package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for Umeng social's UMImage, which no registry serves: an image to share, given as a
 * drawable resource, a URL, a local file or a bitmap.
 */
public class UMImage {
    private final Context context;
    private String url;
    private File file;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * 图片地址：网络图片为其 URL，本地文件为 file:// 地址，资源图片为 android.resource:// 地址，位图为 null
     */
    public String toUrl() {
        if (url != null) {
            return url;
        }
        if (file != null) {
            return "file://" + file.getAbsolutePath();
        }
        if (resId != 0 && context != null) {
            return "android.resource://" + context.getPackageName() + "/" + resId;
        }
        return null;
    }
}
