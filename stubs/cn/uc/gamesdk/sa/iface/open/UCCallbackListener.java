// Stand-in for the UC game SDK, written from this game's calls (not the vendor's code).
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
