/*
 * Downloads one GlideUrl with OkHttp for Glide. loadData builds a request with the URL's headers,
 * executes it synchronously and returns the body wrapped with its content length. The call, body
 * and stream are kept in fields, so cancel can abort the call from another thread and cleanup can
 * close the stream and body once Glide is done with them.
 */
package com.zalderio.basebusiness.util;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements DataFetcher<InputStream> {
	private final Call.Factory callFactory;
	private final GlideUrl glideUrl;
	private InputStream stream;
	private ResponseBody responseBody;
	private volatile Call call;

	public OkHttpFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
		this.callFactory = callFactory;
		this.glideUrl = glideUrl;
	}

	@Override
	public InputStream loadData(Priority priority) throws Exception {
		Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
		// Headers carried by the GlideUrl are copied one by one, and addHeader keeps repeated
		// names instead of replacing them.
		for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
			String key = headerEntry.getKey();
			requestBuilder.addHeader(key, headerEntry.getValue());
		}
		Request request = requestBuilder.build();
		Response response;
		// Stored in a volatile field so cancel() on another thread can cancel the running call.
		call = callFactory.newCall(request);
		response = call.execute();
		// Kept before the status check so cleanup() can still close the body when the request failed.
		responseBody = response.body();
		// Any unsuccessful code, e.g. 404, becomes an IOException, which Glide reports as a failed
		// load.
		if (!response.isSuccessful()) {
			throw new IOException("Request failed with code: " + response.code());
		}
		long contentLength = responseBody.contentLength();
		stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
		return stream;
	}

	@Override
	public void cleanup() {
		try {
			// The stream is closed before the body, and an IOException from it is ignored so the
			// body still gets closed.
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			// Ignored
		}
		if (responseBody != null) {
			responseBody.close();
		}
	}

	@Override
	public String getId() {
		// The GlideUrl cache key, not the raw request, identifies this resource in Glide's caches.
		return glideUrl.getCacheKey();
	}

	@Override
	public void cancel() {
		// The volatile field is copied into a local so the null check and the cancel act on the
		// same call.
		Call local = call;
		if (local != null) {
			local.cancel();
		}
	}
}
