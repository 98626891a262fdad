package com.zalderio.basebusiness.util;

import b.ab;
import b.ad;
import b.ae;

import com.bumptech.glide.load.a.c_2;
import com.bumptech.glide.p;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpFetcher implements c_2 {
	private final b.e.a_2 callFactory;
	private final com.bumptech.glide.load.c.d glideUrl;
	private InputStream stream;
	private ae responseBody;
	private volatile b.e call;

	public OkHttpFetcher(b.e.a_2 callFactory, com.bumptech.glide.load.c.d glideUrl) {
		this.callFactory = callFactory;
		this.glideUrl = glideUrl;
	}

	@Override
	public InputStream a(p priority) throws Exception {
		ab.a_2 requestBuilder = new ab.a_2().a(glideUrl.b());
		for (Map.Entry<String, String> headerEntry : glideUrl.c().entrySet()) {
			String key = headerEntry.getKey();
			requestBuilder.b(key, headerEntry.getValue());
		}
		ab request = requestBuilder.d();
		ad response;
		// Stored in a volatile field so c() on another thread can cancel the running call.
		call = callFactory.a(request);
		response = call.b();
		// Kept before the status check so a() can still close the body when the request failed.
		responseBody = response.h();
		if (!response.d()) {
			throw new IOException("Request failed with code: " + response.c());
		}
		long contentLength = responseBody.b();
		stream = com.bumptech.glide.h.b_2.a(responseBody.d(), contentLength);
		return stream;
	}

	@Override
	public void a() {
		// A failed stream close is swallowed so the response body is still closed after it.
		try {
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
	public String b() {
		return glideUrl.d();
	}

	@Override
	public void c() {
		// Read once into a local so the null check and the cancel use the same call.
		b.e local = call;
		if (local != null) {
			local.c();
		}
	}
}
