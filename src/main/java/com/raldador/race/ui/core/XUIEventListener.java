package com.raldador.race.ui.core;

/** What the 2D UI view reports to the activity and the screens. */
public interface XUIEventListener {

	/** The UI view's surface is ready to draw on. */
	void onXUIInitialized();

	/**
	 * Called with the id of the new sub-state.
	 */
	void onXUISubStateChanged(int newState);

	void onXUIButtonEvent(int buttonId);
}
