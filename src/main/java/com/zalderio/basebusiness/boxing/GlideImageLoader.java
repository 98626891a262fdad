package com.zalderio.basebusiness.boxing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.f.b.m;
import com.bumptech.glide.f.f;
import com.bumptech.glide.l;
import com.zalderio.basebusiness.R;

public class GlideImageLoader implements IBoxingMediaLoader {


    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String path, int width, int height) {
        String correctPath = "file://" + path;
        try {
            l.c(imageView.getContext()).a(correctPath)
                    .c(R.drawable.ic_boxing_default_image).e().c().e(width, height).a(imageView);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void displayRaw(@NonNull final ImageView imageView, @NonNull String path, int width, int height, final IBoxingCallback callback) {
        String correctPath = "file://" + path;

        com.bumptech.glide.c_2<String> newBuilder = l.c(imageView.getContext())
                .a(correctPath).i();
        if (width > 0 && height > 0) {
            newBuilder.b(width, height);
        }
        newBuilder.a(new f<String, Bitmap>() {
            @Override
            public boolean a(Exception e, String model, m<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(Bitmap resource, String model, m<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }

        }).a(imageView);
    }


}
