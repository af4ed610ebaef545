/*
 * Loading screen shown before a race. It builds a LoadingLayer from the current level, lets the
 * caller push progress through setProgress, and consumes every touch event.
 */
package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;

import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.xui.components.LoadingLayer;

public class XGSLoadingGame extends XGSGameStateBase {
	private LoadingLayer loading = null;

	public XGSLoadingGame(GameStateView parent) {
		super(parent);
	}

	@Override
	public void init() {
		super.init();
		// The layer receives the current level plus one, so level 0 is passed as 1.
		loading = new LoadingLayer(UserData.instance().getCurrentLevel() + 1);
		// The layer is added as a plain node, not as a component, so cycle drives it directly.
		this.addChild(loading);
	}

	@Override
	public void cleanup() {

		super.cleanup();
	}

	@Override
	public void cycle(float seconds) {
		if (loading != null) {
			loading.cycle(seconds);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (parent != null && parent.handleEvent(event)) {

			return true;
		}
		// True is returned whether or not the parent view handled the event, so events never pass
		// beyond this state.
		return true;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
	}

	public void setProgress(int p) {
		// Valid only after init, since the layer is created there.
		loading.setProgress(p);
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	}

}
