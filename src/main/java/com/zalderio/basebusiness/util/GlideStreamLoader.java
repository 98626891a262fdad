package com.zalderio.basebusiness.util;

import android.content.Context;

import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;

import java.io.InputStream;

/**
 * Turns each URL into a new OkHttpFetcher; width and height are not used.
 */
public class GlideStreamLoader implements l<com.bumptech.glide.load.c.d, InputStream> {

	private final b.e.a_2 callFactory;

	public GlideStreamLoader(b.e.a_2 callFactory) {
		this.callFactory = callFactory;
	}

	@Override
	public com.bumptech.glide.load.a.c_2<InputStream> a(com.bumptech.glide.load.c.d url, int width, int height) {
		return new OkHttpFetcher(callFactory, url);
	}

	public static class Factory implements m<com.bumptech.glide.load.c.d, InputStream> {
		private b.e.a_2 callFactory;

		public Factory(b.e.a_2 factory) {
			this.callFactory = factory;
		}

		@Override
		public l<com.bumptech.glide.load.c.d, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 ignored) {
			return new GlideStreamLoader(callFactory);
		}

		@Override
		public void a() {

		}
	}
}
