package com.zalderio.basebusiness.util;

import android.content.Context;

import b.y;

import com.bumptech.glide.l;
import com.bumptech.glide.m;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.http.HttpUtils;

import java.io.InputStream;

/**
 * Registers the disk cache, decode format, memory cache and network loader used for every Glide
 * request in the app.
 */
public class GlideCacheModule implements com.bumptech.glide.d.a_2 {
	@Override
	public void a(Context context, m builder) {
		//设置缓存目录
		builder.a(new com.bumptech.glide.load.b.b.d(AppPathManager.getInstance().getCacheDir(), 100 * 1024 * 1024));
		builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
		// The cast applies before the division, e.g. maxMemory 268,435,456 gives 16,777,216 bytes
		// (16 MiB).
		int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 16;//最大运行内存的1/16
		builder.a(new com.bumptech.glide.load.b.b.h(memoryCacheSize));
	}

	@Override
	public void a(Context context, l registry) {
		y client = HttpUtils.getClient();
		// Every image URL load goes through the shared client from HttpUtils.getClient().
		registry.a(com.bumptech.glide.load.c.d.class, InputStream.class, new GlideStreamLoader.Factory(client));
	}
}
