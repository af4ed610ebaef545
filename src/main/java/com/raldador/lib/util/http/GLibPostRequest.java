/*
 * Sends one form POST on the calling thread and returns the outcome as a GLibHttpResponse. Fields
 * are collected in order by addParameter, then doRequest encodes them, writes the body, checks the
 * status and reads the whole reply as UTF-8.
 */
package com.raldador.lib.util.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A blocking form POST (application/x-www-form-urlencoded, UTF-8).
 */
public class GLibPostRequest {
	private String url;
	private ArrayList<GLibHttpParameter> parameters = new ArrayList<GLibHttpParameter>();

	public GLibPostRequest(String url) {
		this.url = url;
	}

	public void addParameter(GLibHttpParameter parameter) {
		parameters.add(parameter);
	}

	/**
	 * Sends the request and waits for the reply. Only HTTP 200 counts as success; any other
	 * status or an I/O error gives a failed response carrying the reason.
	 */
	public GLibHttpResponse doRequest(int timeout) {
		// Declared outside the try so finally can disconnect on every path.
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (GLibHttpParameter p : parameters) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Example: fields a="x y" and b=null give the body a=x+y&b=.
				body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
			byte[] out = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The same timeout, in milliseconds, bounds both connecting and each read.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			int code = conn.getResponseCode();
			// Redirects and other 2xx codes fail too; the body is not read.
			if (code != HttpURLConnection.HTTP_OK) {
				return new GLibHttpResponse(false, "http status " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[512];
			int n;
			// read returns -1 at the end of the stream, which stops the loop.
			while ((n = in.read(b)) > 0) {
				bo.write(b, 0, n);
			}
			in.close();
			return new GLibHttpResponse(true, new String(bo.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			// A message-less exception gives the text "null".
			return new GLibHttpResponse(false, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
