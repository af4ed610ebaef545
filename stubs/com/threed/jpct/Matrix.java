// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** A texture matrix; it only scrolls textures, which are not drawn, so it keeps nothing. */
public class Matrix {
	public void translate(float x, float y, float z) {
	}

	public void setIdentity() {
	}
}
