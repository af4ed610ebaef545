package com.raldador.http;

/**
 * Called when an HttpRequest is done; its content holds the reply ("" when there is none).
 */
public interface HttpCallback {
	/**
	 * Runs on the request's background thread; HttpClient ignores the result.
	 */
	public boolean httpCallback(HttpRequest req);
}
