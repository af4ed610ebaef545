// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** Texture layers of an object; used only on the OpenGL ES 2 path and not drawn. */
public class TextureInfo {
	public TextureInfo(int textureID) {
	}

	public void add(int textureID, int mode) {
	}
}
