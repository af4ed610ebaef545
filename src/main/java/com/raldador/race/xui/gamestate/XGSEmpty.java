package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;

import com.raldador.race.view.GameStateView;

/**
 * A screen state that shows nothing and takes no touch: it holds the UI while a screen waits for
 * its 3D view (HomeView until the garage has loaded, Select3DView when it empties itself).
 */
public class XGSEmpty extends XGSGameStateBase {

	public XGSEmpty(GameStateView parent) {
		super(parent);
	}

	/**
	 * Empty handlers: this screen has no buttons, motions or animations to answer.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	}
}
