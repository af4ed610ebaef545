// Stand-in for the China Mobile game billing SDK, written from this game's calls (not the vendor's
// code). A purchase is answered once, with "not paid" (2), unless a test has called setPaid(true).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	private static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String resultMsg, Object extra);
	}

	public interface GameExitCallback {
		default void onConfirmExit() {
		}

		default void onCancelExit() {
		}

		default void onGameExit() {
		}
	}

	/** For tests only: the next purchases are answered as paid (1) while this is true. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeat,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.d("GameInterface", "stand-in billing " + billingIndex + " paid=" + paid);
		if (paid) {
			callback.onResult(1, "paid", null);
		} else {
			callback.onResult(2, "not paid", null);
		}
	}

	/** No dialog here: the exit is answered as a player's confirm would be. */
	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
		callback.onGameExit();
	}

	public static void viewMoreGames(Context context) {
		Log.d("GameInterface", "stand-in: no more-games page");
	}

	public static boolean isMusicEnabled() {
		return true;
	}
}
