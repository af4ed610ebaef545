/*
 * Lazily created singleton that caches Shader sources by name. Shader files are read only on the
 * first request for a name, but each request still gets a newly built GLSLShader.
 */
package com.raldador.shader;

import com.threed.jpct.GLSLShader;

import java.util.HashMap;

public class ShaderManager {

	private static ShaderManager instance = null;
	private HashMap<String, Shader> map = new HashMap<String, Shader>();

	private ShaderManager() {
	}

	public static ShaderManager getInstance(){
		if(instance == null){
			instance = new ShaderManager();
		}
		return instance;
	}
	
	/**
	 * Synchronized, so concurrent callers cannot load and store the same name at the same time.
	 */
	public synchronized GLSLShader getShader(String name) {
		Shader ret = map.get(name);
		if (ret == null) {
			ret = new Shader(name);
			map.put(name, ret);
		}
		return ret.getGLSLShader();
	}
}
