/*
 * Glide model loader that turns each GlideUrl into an OkHttpFetcher, using one shared OkHttp call
 * factory. The nested Factory holds that call factory and passes it to every loader Glide builds
 * from it.
 */
package com.zalderio.basebusiness.util;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class GlideStreamLoader implements ModelLoader<GlideUrl, InputStream> {

	private final Call.Factory callFactory;

	public GlideStreamLoader(Call.Factory callFactory) {
		this.callFactory = callFactory;
	}

	@Override
	public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
		return new OkHttpFetcher(callFactory, url);
	}

	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
		private Call.Factory callFactory;

		public Factory(Call.Factory factory) {
			this.callFactory = factory;
		}

		@Override
		public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory ignored) {
			return new GlideStreamLoader(callFactory);
		}

		/**
		 * Nothing is released here, so the shared client passed in stays open after Glide tears
		 * down the factory.
		 */
		@Override
		public void teardown() {

		}
	}
}
