package com.raldador.http;

/**
 * One GET request and, once it is done, its reply.
 */
public class HttpRequest {
	public String url;
	/**
	 * Stays "" until the request is done, and on failure.
	 */
	public String content = "";
	public HttpCallback callback;

	public static HttpRequest create(String url, HttpCallback callback) {
		HttpRequest req = new HttpRequest();
		req.url = url;
		req.callback = callback;
		return req;
	}
}
