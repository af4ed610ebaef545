/*
 * GL view that renders itself: it owns the jPCT FrameBuffer and the JPCTView3D scene currently
 * shown. Any thread may call replaceView3D, which cleans up the current scene and queues the next
 * one under syn_object. The next onDrawFrame, on the render thread, builds a fresh FrameBuffer and
 * initializes the queued scene with it. Each frame then clears, updates, renders, runs afterRender
 * and displays. onSurfaceChanged also rebuilds the FrameBuffer, always at ScreenManager's original
 * size rather than the size it is given.
 */
package com.raldador.jpct;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.util.AAConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class JPCTSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	/**
	 * Read in init and newFrameBuffer, so it must be set before the view is constructed to get the
	 * ES 2 context and config chooser.
	 */
	public static boolean USE_OPENGLES_2 = false;
	FrameBuffer fb = null;

	JPCTView3D view = null;
	Handler handler = null;
	long timestamp = -1;
	int frame_count = 0;
	float total_time = 0;

	Object syn_object = new Object();
	JPCTView3D next_view = null;

	public JPCTSurfaceView(Context context) {
		super(context);
		init();
	}

	GL10 global_gl;

	private void newFrameBuffer() {
		GL10 gl = global_gl;
		// With ES 2 the FrameBuffer is built without a GL10 handle.
		if (USE_OPENGLES_2) {
			gl = null;
		}
		if (fb != null) {
			fb.dispose();
			fb = null;
		}
		fb = new FrameBuffer(gl, ScreenManager.sharedScreenManager().getIntOrgWidth(), ScreenManager
				.sharedScreenManager().getIntOrgHeight());
	}

	public void cleanUp() {
	}

	public FrameBuffer getFrameBuffer() {
		return fb;
	}

	public void init() {
		com.threed.jpct.Config.maxPolysVisible = 5000;
		com.threed.jpct.Config.farPlane = 2000;

		Config.glTransparencyMul = 0.1f;
		Config.glTransparencyOffset = 0.1f;
		Config.useVBO = false;
		Config.collideOffset = 100;

		Config.glTransparencyMul = 0.00390625f;
		Config.glTransparencyOffset = 0.00390625f;

		Config.skipDefaultShaders = true;
		Config.maxTextureLayers = 2;
		Texture.defaultToMipmapping(false);
		Texture.defaultTo4bpp(false);

		handler = new Handler();

		if (USE_OPENGLES_2) {
			setEGLContextClientVersion(2);
			setEGLConfigChooser(new AAConfigChooser(this));
		} else {

			setEGLConfigChooser(new EGLConfigChooser() {

				public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
					// Asks for a config with at least a 16-bit depth buffer and takes the first
					// one EGL returns.
					int[] attributes = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
					EGLConfig[] configs = new EGLConfig[1];
					int[] result = new int[1];
					egl.eglChooseConfig(display, attributes, configs, 1, result);
					return configs[0];
				}
			});
		}

		this.setRenderer(this);
	}

	public void onDrawFrame(GL10 gl) {
		synchronized (syn_object) {
			if (next_view != view) {
				newFrameBuffer();
				view = next_view;
				if (view != null) {
					view.init(this, fb);
				}
			}
			fb.clear(RGBColor.BLACK);

			if (view != null) {
				if (timestamp < 0) {
					timestamp = System.currentTimeMillis();
				}

				float dt = 0.001f * (System.currentTimeMillis() - timestamp);
				timestamp = System.currentTimeMillis();
				// Clamps the step to 0.015–0.05 s. A 120 ms stall gives 0.05 and a 5 ms frame
				// gives 0.015, so one slow frame cannot move the scene far.
				dt = Math.min(Math.max(dt, 0.015f), 1 / 20.0f);

				view.update(dt);
				render();
				view.afterRender(dt);
				frame_count++;
				total_time += dt;
			}
			fb.display();
		}
	}

	@Override
	public void onResume() {
		Debug.loge("jpctsufaceview", "onResume");
		super.onResume();
		if (view != null) {
			view.onResume();
		}
		if (next_view != null) {
			next_view.onResume();
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		global_gl = gl;
		newFrameBuffer();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void render() {
		if (view != null && fb != null) {
			view.getWorld().renderScene(fb);
			view.getWorld().draw(fb);
		}
	}

	public void replaceView3D(JPCTView3D newView) {
		synchronized (syn_object) {
			if (view != null) {
				view.cleanUp();
				// Nulling view makes next_view differ from it, so the next frame rebuilds and
				// initializes even when the same scene is queued again.
				view = null;
				Debug.logd("RACE_CYCLE", "JPCTSurfaceView clean up called");
			}
			next_view = newView;
		}
	}

}
