package com.raldador.lib.util.http;

/**
 * One form field of a POST request.
 */
public class GLibHttpParameter {
	private String name;
	/**
	 * A null value is sent as an empty field by GLibPostRequest.
	 */
	private String value;

	public GLibHttpParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
