package com.raldador.race.ui.core;

import a5game.common.XMotionEvent;
import a5game.motion.XMotionManager;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

import java.util.Vector;

/**
 * The stack of 2D screens of the UI view; the top one is shown, cycled and offered touches.
 *
 * setGameState puts a screen on top of the one shown, which stays below, stopped, until
 * popGameState takes the top one away; changeGamestate replaces the shown screen;
 * cleanUpStack removes them all. A screen put on the stack gets the controller, init() and
 * onStart() at once, so its caller can use it straight away; one taken away gets onStop() at
 * once and cleanup() at the start of the next frame, as the call may come from inside its own
 * touch or motion handling. All of this holds the view's locker, as the frame does.
 *
 * While paused, the screens and motions are not advanced and the view does not draw; touches
 * still reach the shown screen.
 */
public class RaceController {

	private final Object locker;
	private final Vector<XGSGameStateBase> stack = new Vector<XGSGameStateBase>();
	/**
	 * Screens taken away wait here until cleanUpRemoved: at the start of the next frame, or at
	 * once in cleanUpStack.
	 */
	private final Vector<XGSGameStateBase> removed = new Vector<XGSGameStateBase>();
	/**
	 * Volatile, since pause, resume and isPaused take no lock and the frame thread reads the flag
	 * outside cycle.
	 */
	private volatile boolean paused = false;

	public RaceController(Object locker) {
		this.locker = locker;
	}

	/** The shown screen, or null. */
	public XGSGameStateBase getGameState() {
		synchronized (locker) {
			return stack.isEmpty() ? null : stack.lastElement();
		}
	}

	public void setGameState(XGSGameStateBase state) {
		synchronized (locker) {
			// The screen below is only stopped and stays on the stack; popGameState starts it
			// again.
			XGSGameStateBase top = getGameState();
			if (top != null) {
				top.onStop();
			}
			push(state);
		}
	}

	public void changeGamestate(XGSGameStateBase state) {
		synchronized (locker) {
			if (!stack.isEmpty()) {
				// The replaced screen is stopped now and cleaned up at the next frame; it is never
				// started again.
				remove(stack.lastElement());
			}
			push(state);
		}
	}

	/** Takes the shown screen away and shows again the one below it, if any. */
	public void popGameState() {
		synchronized (locker) {
			if (stack.isEmpty()) {
				return;
			}
			remove(stack.lastElement());
			XGSGameStateBase top = getGameState();
			if (top != null) {
				// Only onStart: this screen was already given init when it was pushed.
				top.onStart();
			}
		}
	}

	/** Stops and cleans up every screen now. */
	public void cleanUpStack() {
		synchronized (locker) {
			while (!stack.isEmpty()) {
				remove(stack.lastElement());
			}
			// Cleans up at once rather than at the next frame.
			cleanUpRemoved();
		}
	}

	private void push(XGSGameStateBase state) {
		// Added before init and onStart, so getGameState already returns it from inside them.
		stack.add(state);
		state.setController(this);
		state.init();
		state.onStart();
	}

	private void remove(XGSGameStateBase state) {
		stack.remove(state);
		state.onStop();
		removed.add(state);
	}

	private void cleanUpRemoved() {
		while (!removed.isEmpty()) {
			// Cleaned up in the order they were taken away. The loop checks again each time, so
			// screens taken away during a cleanup are cleaned up too.
			removed.remove(0).cleanup();
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	/** Passes the back key to the shown screen; false when there is none. */
	public boolean onBackKeyPressed() {
		synchronized (locker) {
			XGSGameStateBase top = getGameState();
			if (top == null) {
				return false;
			}
			top.onBackPressed();
			return true;
		}
	}

	/** One frame's work: clean up screens taken away, then advance the shown one and motions. */
	public void cycle(float dt) {
		synchronized (locker) {
			// Runs even while paused, so screens taken away during a pause are still released.
			cleanUpRemoved();
			if (paused) {
				return;
			}
			XGSGameStateBase top = getGameState();
			if (top != null) {
				top.cycle(dt);
			}
			// Motions advance after the screen, with the same dt.
			XMotionManager.sharedActionManager().update(dt);
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		synchronized (locker) {
			XGSGameStateBase top = getGameState();
			if (top != null) {
				top.draw(canvas, paint);
			}
		}
	}

	public boolean handleEvent(XMotionEvent event) {
		synchronized (locker) {
			XGSGameStateBase top = getGameState();
			return top != null && top.handleEvent(event);
		}
	}
}
