/*
 * Wraps Glide in static methods that load a URL or drawable resource into an ImageView or Target.
 * Loads can add placeholder and error images, a circle or rounded-corner crop, and a cross-fade.
 * The two type-based loaders build a request step by step, chaining error, placeholder and
 * transformation only when their arguments call for them, then finish with crossFade.
 * pauseRequests and resumeRequests act on the request manager for the application context.
 */
package com.common.basecomponent.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.common.basecomponent.BaseApplication;
import com.common.basecomponent.util.DensityUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载器
 */
public class ImageLoader {
    /**
     * 加载图片
     */
    public static void loadImage(final Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the load to that context's lifecycle; no placeholder, error
        // image or cross-fade is set.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context , String url, int loadingImage, int errorImage , ImageView imageView){

        Glide.with(context)
                .load(url)
                .error(errorImage)
                .placeholder(loadingImage)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadResourceImage(Context context , int resId, int defaultImageId, int loadingId, ImageView imageView, int type, int radius){
        Transformation<Bitmap> transformation = null;
        // Type 0 crops to a circle and type 1 rounds corners; any other value loads without a
        // transformation.
        if(type == 0){
            transformation = new CropCircleTransformation(context);
        }else if(type == 1){
            // The radius is given in dp and passes through DensityUtil.dp2px before it is used.
            transformation = new RoundedCornersTransformation(context , DensityUtil.dp2px(context , (float) radius), 0);
        }
        DrawableRequestBuilder builder = null;
        DrawableTypeRequest<Integer> request = Glide.with(context).load(Integer.valueOf(resId));
        // loadingId serves as the error image and defaultImageId as the placeholder; a value of 0
        // or below skips that option.
        if(loadingId > 0) builder = request.error(loadingId);
        // Each option either starts the builder from request or chains onto the existing one; e.g.
        // loadingId 0 with a positive defaultImageId starts at placeholder, and the transformation
        // then chains onto it.
        if(defaultImageId > 0) if(builder == null) builder = request.placeholder(defaultImageId); else builder = builder.placeholder(defaultImageId);
        if(transformation != null) if (builder == null) builder = request.bitmapTransform(transformation); else builder = builder.bitmapTransform(transformation);
        // Both branches end with the same crossFade().into(imageView) call. They differ only in
        // whether any option was chained first.
        if(builder == null) request.crossFade().into(imageView);
        else builder.crossFade().into(imageView);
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
        Transformation<Bitmap> transformation = null;
        if(type == 0){
            transformation = new CropCircleTransformation(context);
        }else if(type == 1){
            // The trailing 0 is the margin passed to RoundedCornersTransformation.
            transformation = new RoundedCornersTransformation(context , DensityUtil.dp2px(context , (float) radius), 0);
        }
        DrawableRequestBuilder builder = null;

        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        if(loadingId > 0) builder = request.error(loadingId);
        if(defaultImageId > 0) if (builder == null) builder = request.placeholder(defaultImageId); else builder = builder.placeholder(defaultImageId);
        // Same conditional chaining as in loadResourceImage, applied to a URL request.
        if(transformation != null) if (builder == null) builder = request.bitmapTransform(transformation); else builder = builder.bitmapTransform(transformation);
        if(builder == null) request.crossFade().into(imageView);
        else builder.crossFade().into(imageView);
    }

    public static void loadImageWithTransform(Context context , String url, int defaultImageId, int loadingId, ImageView imageView, int type){
        // Passes a radius of 0 dp, which only the type 1 rounded-corner transformation uses.
        loadImageWithTransform(context, url, defaultImageId, loadingId, imageView, type , 0);
    }

    /**
     * 加载图片并应用变换
     */
    @SafeVarargs
    public static void loadImageWithTransforms(Context context , String url, int defaultImageId, int loadingId, ImageView imageView, Transformation<Bitmap>... decorations){
        Glide.with(context)
                .load(url)
                .error(loadingId)
                .placeholder(defaultImageId)
                .bitmapTransform(decorations)
                .crossFade().into(imageView);
    }

    /**
     * 自定义加载图片
     */
    @SafeVarargs
    public static void loadImageIntoTarget(Context context , String url, int defautImageId, int loadingId, Target<GlideDrawable> target, Transformation<Bitmap>... decorations){
        Glide.with(context)
                .load(url)
                .error(loadingId)
                .placeholder(defautImageId)
                .bitmapTransform(decorations)
                .crossFade().into(target);
    }

    /**
     * 暂停加载图片
     */
    public static void pauseRequests(){
        // Uses the application context, so the call does not depend on any activity being alive.
        Glide.with(BaseApplication.get().getApplicationContext()).pauseRequests();
    }

    /**
     * 恢复加载图片
     */
    public static void resumeRequests(){
        Glide.with(BaseApplication.get().getApplicationContext()).resumeRequests();
    }
}
