package com.raldador.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Resource ids by name, read from the app's generated R class, and a few phone helpers.
 */
public class CommUtils {

	/**
	 * The id of the string resource with this name in package pkg, or 0 when there is none.
	 */
	public static int getResString(String pkg, String name) {
		return getResId(pkg, "string", name);
	}

	/**
	 * The id of the array resource with this name in package pkg, or 0 when there is none.
	 */
	public static int getResArray(String pkg, String name) {
		return getResId(pkg, "array", name);
	}

	private static int getResId(String pkg, String type, String name) {
		try {
			// pkg must be the package of the generated R class: pkg "a.b" and type "array" load
			// a.b.R$array.
			Class<?> c = Class.forName(pkg + ".R$" + type);
			return c.getField(name).getInt(null);
		} catch (Exception e) {
			Log.e("GLib", "no " + type + " resource named \"" + name + "\"");
			// 0 is never a valid id, so a caller's getString or getStringArray then throws.
			return 0;
		}
	}

	/**
	 * The SIM's phone number, or "" when it can't be read.
	 */
	public static String getPhoneNumber(Activity activity) {
		String number = null;
		try {
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			number = tm.getLine1Number();
		} catch (Exception e) {
			Log.e("GLib", "phone number not readable");
		}
		return number == null ? "" : number;
	}

	/**
	 * Opens the url in a browser. An empty url, or none that can be opened, does nothing.
	 */
	public static void gotoUrl(Activity activity, String url) {
		if (StringUtil.isEmptyStr(url)) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// A url no app can open throws ActivityNotFoundException, logged and ignored.
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e("GLib", "can't open " + url);
		}
	}
}
