/*
 * Reads vertex and fragment shader source text for a name from "shader/<name>VertexShader.txt" and
 * "shader/<name>FragmentShader.txt" at construction, then builds jPCT GLSLShader objects from it
 * on request.
 */
package com.raldador.shader;

import a5game.common.XTool;

import com.threed.jpct.GLSLShader;
import com.threed.jpct.Loader;

public class Shader {

	public static final String EXT = ".txt";
	public String vertexShader = "";
	public String fragmentShader = "";
	private String name = "";

	public Shader(String name) {

		this.name = name;
		vertexShader = Loader.loadTextFile(XTool.open("shader/" + name
				+ "VertexShader" + EXT));
		fragmentShader = Loader.loadTextFile(XTool.open("shader/" + name
				+ "FragmentShader" + EXT));
	}

	public GLSLShader getGLSLShader() {
		// Each call builds a new GLSLShader from the stored source strings.
		return new GLSLShader(vertexShader, fragmentShader);
	}

	public String getName() {
		return name;
	}
}
