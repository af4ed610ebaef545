package a5game.common;

/**
 * One touch pointer's event in design coordinates. Actions follow Android's: 0 down, 1 up,
 * 2 move, 3 cancel. The id is the pointer id.
 */
public class XMotionEvent {

	private int action;
	private float x = 0;
	private float y = 0;
	private int id = 0;
	private long time;

	public XMotionEvent(int action, float x, float y, int id) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.id = id;
		// Wall-clock milliseconds at creation, not the time the touch was recorded.
		this.time = System.currentTimeMillis();
	}

	/** An event with no position, for pointer 0, stamped with the given time. */
	public XMotionEvent(int action, long time) {
		this.action = action;
		this.time = time;
	}

	public int getAction() {
		return action;
	}

	public int getID() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public long getTime() {
		return time;
	}
}
