package com.raldador.lib.util.http;

/**
 * Result of a POST: the reply body on success, otherwise the error message.
 */
public class GLibHttpResponse {
	private boolean success;
	/**
	 * From GLibPostRequest, never null: a failure without message carries "null".
	 */
	private String data;

	public GLibHttpResponse(boolean success, String data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getData() {
		return data;
	}
}
