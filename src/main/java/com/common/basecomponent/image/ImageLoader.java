package com.common.basecomponent.image;

import a.a.a.a.d;
import a.a.a.a.j;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.f.b.e;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.l;
import com.bumptech.glide.load.g;
import com.common.basecomponent.BaseApplication;
import com.common.basecomponent.font.DensityUtils;

/**
 * 图片加载器
 */
public class ImageLoader {
    /**
     * 加载图片
     */
    public static void loadImage(final Context context, ImageView imageView, String url) {
        l.c(context).a(url).a(imageView);
    }

    public static void loadImageWithPlaceholder(Context context , String url, int loadingImage, int errorImage , ImageView imageView){

        l.c(context)
                .a(url)
                .c(errorImage)
                .e(loadingImage)
                .c()
                .f()
                .a(imageView);
    }

    /**
     * Loads a drawable resource id. Type 0 or 1 picks a transformation and any other type applies
     * none. Ids of 0 or less are skipped. Options are applied in a fixed order: loadingId, then
     * defaultImageId, then the transformation.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadResourceImage(Context context , int resId, int defaultImageId, int loadingId, ImageView imageView, int type, int radius){
        g<Bitmap> transformation = null;
        if(type == 0){
            transformation = new d(context);
        }else if(type == 1){
            // The radius is given in dp and passes through DensityUtils.dpToPx before it is used.
            transformation = new j(context , DensityUtils.dpToPx(context , (float) radius), 0);
        }
        // builder stays null until the first option is applied. Each later option chains onto the
        // builder if one exists, otherwise onto request.
        f_2 builder = null;
        g_2<Integer> request = l.c(context).a(Integer.valueOf(resId));
        if(loadingId > 0) builder = request.c(loadingId);
        if(defaultImageId > 0) if(builder == null) builder = request.e(defaultImageId); else builder = builder.e(defaultImageId);
        if(transformation != null) if (builder == null) builder = request.a(new g[]{transformation}); else builder = builder.a(new g[]{transformation});
        // Both branches end with the same f().a(imageView) call. They differ only in whether any
        // option was chained first.
        if(builder == null) request.f().a(imageView);
        else builder.f().a(imageView);
    }
    /**
     * 加载图片
     * @param defaultImageId 默认图片
     * @param loadingId 加载失败
     * @param type 0 圆形 1 圆角
     * @param radius 圆角大小   dp
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadImageWithTransform(Context context , String url, int defaultImageId, int loadingId, ImageView imageView, int type, int radius){
        // Same rules as loadResourceImage, with a URL instead of a resource id.
        g<Bitmap> transformation = null;
        if(type == 0){
            transformation = new d(context);
        }else if(type == 1){
            transformation = new j(context , DensityUtils.dpToPx(context , (float) radius), 0);
        }
        f_2 builder = null;

        g_2<String> request = l.c(context).a(url);
        if(loadingId > 0) builder = request.c(loadingId);
        if(defaultImageId > 0) if (builder == null) builder = request.e(defaultImageId); else builder = builder.e(defaultImageId);
        if(transformation != null) if (builder == null) builder = request.a(new g[]{transformation}); else builder = builder.a(new g[]{transformation});
        if(builder == null) request.f().a(imageView);
        else builder.f().a(imageView);
    }

    public static void loadImageWithTransform(Context context , String url, int defaultImageId, int loadingId, ImageView imageView, int type){
        // Radius 0 only matters when type is 1.
        loadImageWithTransform(context, url, defaultImageId, loadingId, imageView, type , 0);
    }

    /**
     * 加载图片并应用变换
     */
    @SafeVarargs
    public static void loadImageWithTransforms(Context context , String url, int defaultImageId, int loadingId, ImageView imageView, g<Bitmap>... decorations){
        // Unlike loadImageWithTransform, both ids are passed on unchecked, even when 0 or
        // negative.
        l.c(context)
                .a(url)
                .c(loadingId)
                .e(defaultImageId)
                .a(decorations)
                .f().a(imageView);
    }

    /**
     * 自定义加载图片
     */
    @SafeVarargs
    public static void loadImageIntoTarget(Context context , String url, int defautImageId, int loadingId, e target, g<Bitmap>... decorations){
        l.c(context)
                .a(url)
                .c(loadingId)
                .e(defautImageId)
                .a(decorations)
                .f().b(target);
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemoryCache(){
        // Uses the application context, so no caller context is needed.
        l.c(BaseApplication.get().getApplicationContext()).c();
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache(){
        l.c(BaseApplication.get().getApplicationContext()).e();
    }
}
