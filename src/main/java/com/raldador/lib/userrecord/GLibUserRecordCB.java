package com.raldador.lib.userrecord;

/**
 * Result of downloading saved data: on failure, success is false and records is empty.
 */
public interface GLibUserRecordCB {
	/**
	 * records may be empty even when success is true.
	 */
	public void onResult(boolean success, GLibUserRecordData[] records);
}
