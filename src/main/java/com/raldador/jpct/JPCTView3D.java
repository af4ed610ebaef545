/*
 * Base scene driven by JPCTSurfaceView. init, called on the render thread, creates a World with
 * full white ambient light. The surface then calls update, renders getWorld and calls afterRender
 * each frame, until cleanUp empties the World and drops both references. Subclasses override the
 * empty hooks.
 */
package com.raldador.jpct;

import a5game.common.XMotionEvent;

import com.raldador.tools.Debug;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

public class JPCTView3D {
	protected JPCTSurfaceView gl_surface = null;
	private World world = null;

	protected void afterRender(float dt) {

	}

	public void cleanUp() {
		world.removeAll();
		world = null;
		gl_surface = null;
		Debug.logd("RACE_CYCLE", this.toString() + " is cycled");
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Debug.logd("RACE_CYCLE", this.toString() + " is finalized");
	}

	public FrameBuffer getFrameBuffer() {
		FrameBuffer fb = null;
		try {
			// Before init gl_surface is null, so this throws, the exception is caught, and null is
			// returned.
			fb = gl_surface.getFrameBuffer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fb;
	}

	public final World getWorld() {
		return world;
	}

	public boolean handleEvent(XMotionEvent aMotion) {
		return false;
	}

	protected void init(JPCTSurfaceView referenceToCaller, FrameBuffer aFBO) {
		this.gl_surface = referenceToCaller;
		this.world = new World();

		world.setAmbientLight(255, 255, 255);
	}

	public void onResume() {
	}

	public void update(float dt) {
	}
}
