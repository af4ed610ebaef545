package com.raldador.race.view;

import a5game.motion.XNode;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * A layer or popup of a screen. The screen (XGSGameStateBase.addComponent) links it, cycles it
 * and offers it touches until it is removed: by the screen, or by removing itself from its
 * parent, which also drops the link.
 */
public class ComponentBase extends XNode {

	/**
	 * Null while unlinked.
	 */
	private XGSGameStateBase xgs = null;

	public ComponentBase() {
	}

	/** Advances the component by the seconds since the last frame. */
	public void cycle(float dt) {
	}

	/** Called when the component is linked to a screen. */
	public void onEnter() {
	}

	/** The screen the component is linked to, or null. */
	public XGSGameStateBase getXGS() {
		return xgs;
	}

	public void setXGS(XGSGameStateBase xgs) {
		this.xgs = xgs;
		// onEnter runs only when a screen links it, never when the link is cleared with null.
		if (xgs != null) {
			onEnter();
		}
	}

	@Override
	public void removeFromParent() {
		super.removeFromParent();
		// Cleared after leaving the parent, so getXGS is null once the component is removed.
		xgs = null;
	}
}
