package com.raldador.tools;

import a5game.common.XTool;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Loads 3D textures from the assets into the jPCT TextureManager under their asset path, which
 * is also the name objects are textured with.
 */
public class TextureCache3D {

	/** Loads the image once; later calls for the same path do nothing. */
	public static void addTexture(String path) {
		TextureManager tm = TextureManager.getInstance();
		if (!tm.containsTexture(path)) {
			// The flag is true only for names ending in lowercase ".png", so only those textures
			// keep their alpha.
			tm.addTexture(path, new Texture(XTool.open(path), path.endsWith(".png")));
		}
	}

	public static Texture getTexture(String path) {
		// Loads the texture on first use.
		addTexture(path);
		return TextureManager.getInstance().getTexture(path);
	}

	public static void removeTexture(String path) {
		TextureManager.getInstance().removeTexture(path);
	}

}
