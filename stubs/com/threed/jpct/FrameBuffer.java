// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

/** The target of drawing; nothing is drawn. */
public class FrameBuffer {
	public FrameBuffer(GL10 gl, int width, int height) {
	}

	public void clear(RGBColor color) {
	}

	public void display() {
	}

	public void dispose() {
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
			int destWidth, int destHeight, int transValue, boolean additive) {
	}
}
