package com.raldador.lib.userrecord;

/**
 * One player's saved data on the record server.
 */
public class GLibUserRecordData {
	private String userId;
	/**
	 * The record string as stored on the server, not parsed here.
	 */
	private String data;

	public GLibUserRecordData(String userId, String data) {
		this.userId = userId;
		this.data = data;
	}

	public String getUserId() {
		return userId;
	}

	public String getData() {
		return data;
	}
}
