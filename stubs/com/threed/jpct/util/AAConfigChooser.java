// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** The OpenGL ES 2 config chooser (that path is never taken): the first config with a 16-bit depth buffer. */
public class AAConfigChooser implements GLSurfaceView.EGLConfigChooser {
	public AAConfigChooser(GLSurfaceView view) {
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// No multisampling is asked for, unlike jPCT-AE's anti-aliasing chooser.
		int[] attributes = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] result = new int[1];
		egl.eglChooseConfig(display, attributes, configs, 1, result);
		return configs[0];
	}
}
