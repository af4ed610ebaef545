package a5game.client;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One screen of the 2D UI as the UI view drives it: set up once, cycled and drawn every frame,
 * offered touches, and told when it becomes or stops being the shown screen.
 */
public interface A5GameState {

	/**
	 * Called once before the screen is used; cleanup undoes what it set up.
	 */
	void init();

	void cleanup();

	/** Advances the screen by the seconds since the last frame. */
	void cycle(float seconds);

	/** Draws the screen in design coordinates. */
	void draw(Canvas canvas, Paint paint);

	/** Offers a touch; true when it was consumed. */
	boolean handleEvent(XMotionEvent event);

	/**
	 * The screen has just become the shown one; onStop comes when it no longer is.
	 */
	void onStart();

	void onStop();
}
