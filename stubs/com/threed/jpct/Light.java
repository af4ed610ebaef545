// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** A light in a world; nothing is lit. */
public class Light {
	public Light(World world) {
	}

	public void setIntensity(float r, float g, float b) {
	}
}
