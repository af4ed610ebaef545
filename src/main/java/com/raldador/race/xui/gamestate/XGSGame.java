/*
 * Game-play state that starts the race background music as soon as it is constructed. It passes
 * touch events on only after the parent view reports it is fully loaded, offering them first to
 * its own components and then to the parent view.
 */
package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;

import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameStateView;

public class XGSGame extends XGSGameStateBase {
	public XGSGame(GameStateView parent) {
		super(parent);

		SoundManager.instance().playBackgroundMusic(
				"tar2_bgm/Music_game_1.ogg");
	}

	@Override
	public void cycle(float seconds) {
		super.cycle(seconds);

	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		boolean ret = false;
		// Until loading completes, every event is ignored and false is returned, so neither the
		// components nor the parent view see it.
		if (parent.isCompleteLoaded()) {
			if (super.handleEvent(event)) {
				ret = true;
			} else if (parent != null && parent.handleEvent(event)) {
				ret = true;
			}
		}
		return ret;
	}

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
