// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;

/** An image handle. The image is not decoded; a missing stream fails as a load failure. */
public class Texture {
	public Texture(InputStream image, boolean useAlpha) {
		try {
			image.close();
		} catch (IOException e) {
		}
	}

	public static void defaultToMipmapping(boolean mipmap) {
	}

	public static void defaultTo4bpp(boolean use4bpp) {
	}

	public void compress() {
	}
}
