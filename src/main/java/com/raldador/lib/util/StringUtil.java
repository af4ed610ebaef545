package com.raldador.lib.util;

public class StringUtil {

	/**
	 * True for null and for "".
	 */
	public static boolean isEmptyStr(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True only for "true", in any case, around spaces.
	 */
	public static boolean string2Boolean(String str) {
		// " TRUE " is true; "1" and "yes" are false.
		return str != null && "true".equalsIgnoreCase(str.trim());
	}

	/**
	 * Puts arg in place of each "%s" in pattern.
	 */
	public static String format(String pattern, String arg) {
		if (pattern == null) {
			return "";
		}
		// Every "%s" is replaced: ("%s-%s", "a") gives "a-a".
		return pattern.replace("%s", arg == null ? "" : arg);
	}
}
