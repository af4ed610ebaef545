package com.raldador.lib.util;

import java.security.MessageDigest;

public class CodecUtil {

	/**
	 * Lower-case hex MD5 of the string's UTF-8 bytes, or null when it can't be computed.
	 */
	public static String MD5(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				// Adding 0x100 keeps leading zeros: byte 0x0a gives "10a", cut to "0a"; 16 bytes
				// make 32 chars.
				sb.append(Integer.toHexString((b[i] & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
