/*
 * Splits the Alipay result string on semicolons and keeps the text inside the braces of its
 * resultStatus and result parts; a missing or malformed part leaves an empty string, never null.
 */
package com.raldador.lib.pay;

/**
 * The Alipay result string, resultStatus={..};memo={..};result={..}: its status and result parts.
 */
public class GLibAlipayPayResult {
	private String resultStatus = "";
	private String result = "";

	public GLibAlipayPayResult(String rawResult) {
		if (rawResult == null || rawResult.length() == 0) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order, its value would land in result.
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return "";
		}
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
