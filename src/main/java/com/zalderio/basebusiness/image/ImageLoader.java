/*
 * Starts Glide loads into an ImageView, either directly or through a private helper. Plain loads
 * pass the same placeholder for loading and for errors and center-crop the result. URL loads also
 * cross-fade, while resource loads do not. Rounded and circular loads go through into(), which
 * decodes to a Bitmap and wraps it in a RoundedBitmapDrawable before display.
 */
package com.zalderio.basebusiness.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 业务层图片加载（Glide）。placeholder 同时作为加载失败时的图片，0 或负数表示不设置
 */
public class ImageLoader {

    /**
     * 图片尺寸：SMALL 按一半分辨率解码，用于列表小图
     */
    public enum ImageSize {
        SMALL(0.5f);

        /**
         * Passed to Glide's sizeMultiplier, which scales the decoded size against the target size;
         * 0.5 decodes at half the width and height.
         */
        private final float multiplier;

        ImageSize(float multiplier) {
            this.multiplier = multiplier;
        }
    }

    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .centerCrop().crossFade().into(imageView);
    }

    /**
     * 加载网络图片，按指定尺寸解码
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int width, int height) {
        // override fixes the decode size to width by height pixels instead of the view's measured
        // size.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .centerCrop().crossFade().override(width, height).into(imageView);
    }

    /**
     * 加载网络图片，按 size 缩小解码
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, ImageSize size) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .centerCrop().crossFade().sizeMultiplier(size.multiplier).into(imageView);
    }

    /**
     * 加载网络图片，圆角
     *
     * @param radius 圆角大小 dp
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int radius) {
        // The int overload with radius differs from the ImageSize overload only by the last
        // argument's type.
        into(Glide.with(context).load(url).asBitmap(), imageView, placeholder, radius, false);
    }

    /**
     * 加载本地图片资源
     */
    public static void loadImage(Context context, ImageView imageView, int resId, int placeholder) {
        Glide.with(context).load(resId).placeholder(placeholder).error(placeholder)
                .centerCrop().into(imageView);
    }

    /**
     * 加载本地图片资源，圆角
     *
     * @param radius 圆角大小 dp
     */
    public static void loadImage(Context context, ImageView imageView, int resId, int placeholder, int radius) {
        into(Glide.with(context).load(resId).asBitmap(), imageView, placeholder, radius, false);
    }

    /**
     * 加载圆形头像
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, int placeholder) {
        // Radius 0 is ignored here, because the circular flag takes the other branch in into().
        into(Glide.with(context).load(url).asBitmap(), imageView, placeholder, 0, true);
    }

    /**
     * 加载圆形头像，按指定尺寸解码
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, int placeholder, int width, int height) {
        // override is applied before into() adds placeholder, error and center-crop, so the fixed
        // size and the circle combine.
        into(Glide.with(context).load(url).asBitmap().override(width, height), imageView, placeholder, 0, true);
    }

    /**
     * Only setResource is overridden, so only the loaded bitmap is rounded. The placeholder and
     * error drawables are set by the target's own start and failure handling and appear unrounded.
     */
    private static void into(BitmapRequestBuilder<?, Bitmap> request, final ImageView imageView, int placeholder,
                             final int radiusDp, final boolean circular) {
        request.placeholder(placeholder).error(placeholder).centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap reaching here is already center-cropped, so the corners are
                        // cut on the cropped image.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        if (circular) {
                            drawable.setCircular(true);
                        } else {
                            // Converts dp to pixels: 4 dp on a screen with density 3.0 gives a 12
                            // px radius.
                            drawable.setCornerRadius(radiusDp * imageView.getResources().getDisplayMetrics().density);
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
