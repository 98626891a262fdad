package com.zalderio.basebusiness.boxing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalderio.basebusiness.R;

public class GlideImageLoader implements IBoxingMediaLoader {


    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String path, int width, int height) {
        String correctPath = "file://" + path;
        // An IllegalArgumentException from Glide is swallowed, so a failed load leaves the view
        // showing whatever it had before.
        try {
            Glide.with(imageView.getContext()).load(correctPath)
                    .placeholder(R.drawable.ic_boxing_default_image).crossFade().centerCrop().override(width, height).into(imageView);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void displayRaw(@NonNull final ImageView imageView, @NonNull String path, int width, int height, final IBoxingCallback callback) {
        String correctPath = "file://" + path;

        BitmapTypeRequest<String> newBuilder = Glide.with(imageView.getContext())
                .load(correctPath).asBitmap();
        // A width or height of zero or less means no override, so the bitmap loads at Glide's
        // default size.
        if (width > 0 && height > 0) {
            newBuilder.override(width, height);
        }
        newBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true marks the failure as handled by the callback; with no callback,
                // false lets Glide apply its default error handling to the target.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // When the callback is present, the bitmap is set here and true stops Glide from
                // setting it again; otherwise, false lets Glide set it on the view.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }

        }).into(imageView);
    }


}
