// Stand-in for the OPPO game centre SDK, written from this game's calls (not the vendor's code).
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
	void onSuccess(String message);

	void onFailure(String message, int code);

	void onCallCarrierPay(PayInfo payInfo);
}
