package com.raldador.tools;

/** Splits the comma lists of the data tables ("1,2,3"). An empty string gives an empty array. */
public class StringUtils {

	public static int[] Str2IntArray(String s) {
		String[] parts = split(s);
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Trim allows spaces around commas. A cell that is not a number throws
			// NumberFormatException.
			result[i] = Integer.parseInt(parts[i].trim());
		}
		return result;
	}

	public static float[] Str2FloatArray(String s) {
		String[] parts = split(s);
		float[] result = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Float.parseFloat(parts[i].trim());
		}
		return result;
	}

	private static String[] split(String s) {
		if (s == null || s.trim().length() == 0) {
			return new String[0];
		}
		// String.split drops trailing empty parts, so "1,2," gives two. "1,,2" keeps an empty
		// middle part, which the parsers reject.
		return s.split(",");
	}
}
