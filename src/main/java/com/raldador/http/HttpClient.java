/*
 * instance() creates one shared client on first use. sendHttpResquest fetches req.url through get
 * on a new daemon thread, stores the body in req.content, then calls the callback on that same
 * thread, not on the caller's.
 */
package com.raldador.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends GET requests, each on its own background thread, and calls the request's callback there
 * when it is done. A failed request calls back with content "".
 */
public class HttpClient {
	private static final int TIMEOUT = 5000;
	private static HttpClient instance = null;

	public static HttpClient instance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public void sendHttpResquest(final HttpRequest req) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				req.content = get(req.url);
				if (req.callback != null) {
					req.callback.httpCallback(req);
				}
			}
		});
		// A daemon thread does not keep the JVM alive once only daemon threads remain.
		t.setDaemon(true);
		t.start();
	}

	private String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status other than 200 gives "", the same as a failure, so an error cannot be
			// told from an empty body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[512];
			int n;
			// All bytes are gathered before decoding, so a UTF-8 character split across two
			// 512-byte reads is not broken.
			while ((n = in.read(b)) > 0) {
				bo.write(b, 0, n);
			}
			in.close();
			return new String(bo.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.e("HttpClient", "request failed: " + url);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
