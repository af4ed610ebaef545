// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
package cn.uc.paysdk.face.commons;

public class Response {
	private int type;
	private String message;

	public int getType() {
		return type;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
