package com.raldador.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

/**
 * A camera move that lasts a fixed time. onStart begins it, update advances it and places the
 * camera, turning it toward the lookAt point when one is set; at the end the listener is told
 * once.
 */
public abstract class CameraFiniteAction {

	protected Camera camera;
	private float duration;
	private float time = 0;
	private boolean finished = false;
	private SimpleVector look_at = null;
	private CameraListener listener = null;

	protected CameraFiniteAction(float duration, Camera camera) {
		this.duration = duration;
		this.camera = camera;
	}

	/** Places the camera for progress t, from 0 at the start to 1 at the end. */
	protected abstract void place(float t);

	public void lookAt(float x, float y, float z) {
		if (look_at == null) {
			look_at = new SimpleVector();
		}
		look_at.set(x, y, z);
	}

	public void setListener(CameraListener listener) {
		this.listener = listener;
	}

	public void onStart() {
		time = 0;
		finished = false;
	}

	public void update(float dt) {
		// After the end, updates do nothing until onStart.
		if (finished) {
			return;
		}
		// Clamped, so the last step places the camera exactly at t = 1 and never beyond.
		time = Math.min(time + dt, duration);
		// A zero duration jumps to the end on the first update.
		place(duration > 0 ? time / duration : 1);
		if (look_at != null) {
			// After placing, so the camera faces the point from its new position.
			camera.lookAt(look_at);
		}
		if (time >= duration) {
			finished = true;
			if (listener != null) {
				listener.actionFinish(camera, this);
			}
		}
	}
}
