package com.raldador.lib.secure;

/**
 * Standard Base64 (RFC 4648) on one line, as the upload protocol sends it.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP keeps it on one line: 100 bytes give 136 chars.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
