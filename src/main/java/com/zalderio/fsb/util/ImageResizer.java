/*
 * Shrinks an image from a Uri so its longer side is at most maxSize pixels and writes it as a JPEG
 * in the cache directory. resize runs resizeToFile on an io thread and hands the file path to
 * onResized on the main thread; failures are only logged, so onResized is not called then.
 * resizeToFile opens the image twice: once for its bounds, then to decode it with a power-of-two
 * sample size before an exact final scale.
 */
package com.zalderio.fsb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 压缩图片：在后台把图片缩到长边不超过maxSize像素，存为JPEG，在主线程回调文件路径
 */
public class ImageResizer {

    public static void resize(final Context context, Uri uri, Action1<String> onResized, final int maxSize) {
        Observable.just(uri)
                .map(new Func1<Uri, String>() {
                    @Override
                    public String call(Uri source) {
                        return resizeToFile(context, source, maxSize);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResized, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ImageResizer", "resize failed", throwable);
                    }
                });
    }

    private static String resizeToFile(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass that fills outWidth and outHeight without allocating pixels, which
            // is why the stream is opened again below.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sample = 1;
            // Doubles the sample while the halved size still reaches maxSize, so the decoded image
            // stays at or above maxSize; e.g. a 3000 px long side with maxSize 400 checks 1500,
            // 750, then 375 and stops at sample 4, decoding about 750 px.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Exact scale after sampling, e.g. 750 px gives 400/750 ≈ 0.533 and a 400 px long
            // side; an image already within maxSize gives scale ≥ 1 and is kept as decoded.
            float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            // The name uses the current time in milliseconds, so each call normally writes a new
            // cache file.
            File file = new File(context.getCacheDir(), "resized_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Wrapping as a RuntimeException lets any failure reach the error action in resize.
            throw new RuntimeException(e);
        }
    }
}
