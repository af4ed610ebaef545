package com.raldador.lib.net;

/**
 * Result of one GLibHttp request.
 */
public interface GLibHttpCallback {
	public void onError(String errmsg);

	/**
	 * GLibCtSnsCommunity passes no callback, so its score posts report nothing.
	 */
	public void onFinished(String response);
}
