/*
 * A tutorial overlay that dims the whole screen and shows one picture bobbing at its centre. The
 * constructor builds it through init, and GameTeachBase holds off taps for its delay. After that
 * delay, a release of pointer 0 reports action id 0 to the listener and removes the overlay.
 * cleanup drops the picture's texture from the cache.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XColorRect;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import android.graphics.Color;

import com.raldador.tar2.data.ResDefine.GameTeachRes;
import com.raldador.tools.ScreenManager;

/*
 *  介绍漂移能量条
 */
public class GameTeachDriftStrip extends GameTeachBase {

	private XActionListener listener;

	public GameTeachDriftStrip(XActionListener listener) {
		super();
		this.listener = listener;
		init();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_20);
	}

	/**
	 * Any release of pointer 0 once taps are taken closes the overlay; every event is consumed.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Action 1 is a release in RaceView2D's mapping, so a press or move never closes the
		// overlay.
		if (event.getID() == 0 && bTouch && event.getAction() == 1) {
			listener.actionPerformed(new XActionEvent(0));
			// Also clears the overlay's link to its screen.
			removeFromParent();
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
		addChild(rect);
		rect.setAlpha(0.75f);

		XSprite dialog = new XSprite(GameTeachRes.TEACH_INGAME_20);
		dialog.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(dialog);
		// Each loop moves 10 units down, then 10 back up, half a second each, so it returns to
		// centre every second.
		dialog.runMotion(new XRepeatForever(new XSequence(new XMoveBy(0.5f, 0, 10),
				new XMoveBy(0.5f, 0, -10))));
	}
}
