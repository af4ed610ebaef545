// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
