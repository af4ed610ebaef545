package com.raldador.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The exit confirmation GLib shows when the channel has no exit screen of its own. Leaving ends
 * the game's process; staying lets the player ask to exit again.
 */
public class GLibNoticeControl {
	/**
	 * The static field holds the last dialog, and its activity, until Destroy clears it.
	 */
	private static AlertDialog dialog = null;

	/** Exit confirmation, shown when a network is available. */
	public static void showGameExit(Activity activity) {
		show(activity, "确认退出游戏?");
	}

	/** Exit confirmation shown without a network. */
	public static void showGameOut(Activity activity) {
		show(activity, "当前无网络连接，确认退出游戏?");
	}

	private static void show(final Activity activity, String message) {
		// Any dialog still showing is closed first, so a second request replaces it instead of
		// stacking.
		Destroy();
		dialog = new AlertDialog.Builder(activity).setTitle("退出确认").setMessage(message)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The activity finishes first, then the process is killed, with
						// System.exit as the last resort.
						activity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						GLib.ISEXIT = false;
					}
				}).setCancelable(false).show();
	}

	/** Closes the dialog if it is showing. */
	public static void Destroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
