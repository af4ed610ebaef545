package com.raldador.race.effects;

import com.threed.jpct.SimpleVector;

/**
 * Animates a position (move) and an angle (rotate), each over its own time; update advances both.
 * The 3D cars read getPos and getRotation back; the HUD sprites take getPos as their screen
 * position. Ease 0 is even; any other ease starts fast and slows down at the end.
 */
public class Animator3D {

	private final SimpleVector pos = new SimpleVector();
	private final SimpleVector move_from = new SimpleVector();
	private final SimpleVector move_to = new SimpleVector();
	private float move_time = 0, move_duration = 0;
	private int move_ease = 0;
	private boolean moving = false;

	private float rotation = 0;
	private float rot_from = 0, rot_to = 0;
	private float rot_time = 0, rot_duration = 0;
	private int rot_ease = 0;
	private boolean rotating = false;

	/** flags is passed as 768 by every caller and changes nothing here. */
	public void move(SimpleVector from, SimpleVector to, float seconds, int ease, int flags) {
		move_from.set(from);
		move_to.set(to);
		// pos jumps to from at once, so a read before the next update already sees the start.
		pos.set(from);
		move_time = 0;
		move_duration = seconds;
		move_ease = ease;
		moving = true;
	}

	public void rotate(float from, float to, float seconds, int ease, int flags) {
		rot_from = from;
		rot_to = to;
		rotation = from;
		rot_time = 0;
		rot_duration = seconds;
		rot_ease = ease;
		rotating = true;
	}

	/** Advances both; true while either still runs. */
	public boolean update(float dt) {
		if (moving) {
			// Clamped to the duration, so the last step lands exactly on move_to and t never
			// passes 1.
			move_time = Math.min(move_time + dt, move_duration);
			float t = progress(move_time, move_duration, move_ease);
			pos.set(move_from.x + (move_to.x - move_from.x) * t, move_from.y + (move_to.y - move_from.y) * t,
					move_from.z + (move_to.z - move_from.z) * t);
			moving = move_time < move_duration;
		}
		if (rotating) {
			rot_time = Math.min(rot_time + dt, rot_duration);
			rotation = rot_from + (rot_to - rot_from) * progress(rot_time, rot_duration, rot_ease);
			rotating = rot_time < rot_duration;
		}
		return moving || rotating;
	}

	private static float progress(float time, float duration, int ease) {
		// A zero or negative duration ends at once: the first update sets the end value and stops.
		float t = duration > 0 ? time / duration : 1;
		// Ease out: at half time an eased move has covered 0.75 of the way.
		return ease == 0 ? t : 1 - (1 - t) * (1 - t);
	}

	public boolean isMoving() {
		return moving;
	}

	public boolean isRotating() {
		return rotating;
	}

	public float getRotation() {
		return rotation;
	}

	/**
	 * Always the same vector, changed in place by each update.
	 */
	public SimpleVector getPos() {
		return pos;
	}
}
