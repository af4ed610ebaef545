package com.raldador.lib.sns;

/**
 * Result of signing in to, or sharing on, a social network.
 */
public interface GLibSnsCallback {
	public void onSuccess();

	/**
	 * The shown networks pass a fixed readable text, not an error code.
	 */
	public void onFail(String reason);
}
