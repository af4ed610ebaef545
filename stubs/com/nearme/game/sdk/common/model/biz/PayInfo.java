// Stand-in for the OPPO game centre SDK, written from this game's calls (not the vendor's code).
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
	public PayInfo(String orderId, String attach, int amount) {
	}

	public void setProductName(String name) {
	}

	public void setCallbackUrl(String url) {
	}
}
