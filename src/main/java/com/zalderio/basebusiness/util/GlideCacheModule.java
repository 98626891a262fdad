/*
 * Configures Glide at startup with a 100 MiB disk cache under the app cache directory, ARGB_8888
 * decoding and a memory cache sized from the heap limit. It then routes GlideUrl loads through the
 * shared OkHttp client via GlideStreamLoader, which creates one OkHttpFetcher per request.
 */
package com.zalderio.basebusiness.util;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.http.HttpUtils;

import java.io.InputStream;

public class GlideCacheModule implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		//设置缓存目录
		builder.setDiskCache(new DiskLruCacheFactory(AppPathManager.getInstance().getCacheDir(), 100 * 1024 * 1024));
		// PREFER_ARGB_8888 keeps full colour at 4 bytes per pixel, twice the memory of RGB_565.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
		// e.g. maxMemory 268,435,456 gives 16,777,216 bytes (16 MiB).
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);//最大运行内存的1/16
		builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
	}

	@Override
	public void registerComponents(Context context, Glide registry) {
		// Registering this pair sends GlideUrl to InputStream loads through the app's shared
		// OkHttp client and its settings.
		OkHttpClient client = HttpUtils.getClient();
		registry.register(GlideUrl.class, InputStream.class, new GlideStreamLoader.Factory(client));
	}
}
