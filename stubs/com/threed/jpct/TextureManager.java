// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

import java.util.HashMap;

/** Textures by name. Models are loaded on other threads too, so access is synchronized. */
public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	private final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	public static TextureManager getInstance() {
		return instance;
	}

	public synchronized void addTexture(String name, Texture texture) {
		textures.put(name, texture);
	}

	public synchronized boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public synchronized Texture getTexture(String name) {
		return textures.get(name);
	}

	/** Used only on the OpenGL ES 2 path, where textures are not drawn either. */
	public int getTextureID(String name) {
		return 0;
	}

	public synchronized void removeTexture(String name) {
		textures.remove(name);
	}
}
