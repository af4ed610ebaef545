package com.raldador.lib.net;

import java.util.Date;

/**
 * One queued GLibHttp request. nextExecTime is when it may next be sent; a new request may go at
 * once.
 */
public class GLibHttpData {
	private String url;
	private String content;
	private GLibHttpCallback callback;
	private boolean rt;
	/**
	 * This starts at the epoch, which is always past. Each request has its own Date, so moving one
	 * does not affect the others.
	 */
	public Date nextExecTime = new Date(0);

	public GLibHttpData(String url, String content, GLibHttpCallback callback, boolean rt) {
		this.url = url;
		this.content = content;
		this.callback = callback;
		this.rt = rt;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public GLibHttpCallback getCallback() {
		return callback;
	}

	public boolean getRt() {
		return rt;
	}
}
