package com.raldador.lib.sns;

/**
 * What is shared: a text and, optionally, the path of an image file.
 */
public class GLibSnsMsg {
	private String text;
	/**
	 * A file path, may be null; a missing file shares text only.
	 */
	private String image;

	public GLibSnsMsg(String text, String image) {
		this.text = text;
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}
}
