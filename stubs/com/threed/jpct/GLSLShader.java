// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** A shader program; used only on the OpenGL ES 2 path and not run. */
public class GLSLShader {
	public GLSLShader(String vertexSource, String fragmentSource) {
	}

	public void setStaticUniform(String name, SimpleVector value) {
	}

	public void setStaticUniform(String name, float value) {
	}
}
