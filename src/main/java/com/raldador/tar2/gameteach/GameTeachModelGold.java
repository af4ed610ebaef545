/*
 * Builds an in-game tutorial overlay that darkens the screen around a picture at the top-right
 * corner and shows a bobbing dialog under it. The constructor builds the whole scene through init.
 * The first event on pointer 0 with action code 1, while bTouch is set, sends the listener an
 * action event of 0 and removes the overlay.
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

public class GameTeachModelGold extends GameTeachBase {
	private XActionListener listener;

	public GameTeachModelGold(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		XTextureCache.getInstance()
				.removeTexture(GameTeachRes.TEACH_INGAME_14);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_7);
		XTextureCache.getInstance()
				.removeTexture(GameTeachRes.TEACH_INGAME_20);
	}

	/**
	 * Every event is consumed by returning true, whether or not it dismisses the overlay.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (event.getID() == 0 && bTouch)
			if (event.getAction() == 1) {
				this.listener.actionPerformed(new XActionEvent(0));
				removeFromParent();
			}
		return true;
	}

	@Override
	public void init() {
		super.init();
		XSprite sprite = new XSprite(GameTeachRes.TEACH_INGAME_15);
		// Mirrors the picture and places it so its right edge is at twice the screen center X and
		// its top at y 0. For example, center X 427 with a 100 by 80 image gives a center of (804,
		// 40).
		sprite
				.setPos(
						ScreenManager.sharedScreenManager().getCenterX() * 2
								- sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.setScaleX(-1);
		addChild(sprite);

		// 左侧黑框
		XColorRect rect = new XColorRect(0, 0, (int) (sprite.getPosX() - sprite
				.getWidth()
				/ 2), (int) ScreenManager.sharedScreenManager().getHeight(),
				Color.BLACK);
		// This rect runs from x 0 to the picture's left edge over the full height. With the
		// example sizes it is 754 wide.
		addChild(rect);
		rect.setAlpha(0.75f);

		// Covers the strip under the picture down to y 480. With the example sizes it starts at
		// (754, 80) and is 100 wide and 400 tall.
		XColorRect rect1 = new XColorRect((int) (sprite.getPosX() - sprite
				.getWidth() / 2), sprite.getHeight(), sprite.getWidth(), 480 - sprite.getHeight(), Color.BLACK);
		addChild(rect1);
		rect1.setAlpha(0.75f);
		
		XColorRect rect2 = new XColorRect((int) (sprite.getPosX() + sprite
				.getWidth() / 2), 0, 854 - (int) (sprite.getPosX() - sprite
				.getWidth()
				/ 2) - sprite.getHeight(), (int) ScreenManager.sharedScreenManager().getHeight(),
				Color.BLACK);
		addChild(rect2);
		rect2.setAlpha(0.75f);

		// Centered 20 px left of the picture, with its top 5 px above the picture's bottom edge,
		// so the two overlap slightly.
		XSprite dialog = new XSprite(GameTeachRes.TEACH_INGAME_20);
		dialog.setPos(sprite.getPosX() - 20, sprite.getPosY()
				+ sprite.getHeight() * 0.5f + dialog.getHeight() * 0.5f - 5);
		dialog.setScaleY(-1);
		addChild(dialog);

		XSprite sprite2 = new XSprite(GameTeachRes.TEACH_INGAME_7);
		sprite2.setPos(0, -10);
		sprite2.setScaleY(-1);
		dialog.addChild(sprite2);

		// Moves the dialog 10 px down and back over one second, repeating until the overlay is
		// removed.
		XSequence seq = new XSequence(new XMoveBy(0.5f, 0, 10), new XMoveBy(
				0.5f, 0, -10));
		XRepeatForever forever = new XRepeatForever(seq);
		dialog.runMotion(forever);

	}

}
