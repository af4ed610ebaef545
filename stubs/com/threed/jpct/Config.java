// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** Renderer settings the game writes; nothing reads them. */
public class Config {
	public static int maxPolysVisible;
	public static float farPlane;
	public static float glTransparencyMul;
	public static float glTransparencyOffset;
	public static boolean useVBO;
	public static float collideOffset;
	public static boolean skipDefaultShaders;
	public static int maxTextureLayers;
}
