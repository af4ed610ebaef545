/*
 * Shows the same corner-spotlight tutorial overlay as the gold variant, but with a different
 * caption texture and the dialog set lower. It is built from the constructor. It closes on the
 * first event on pointer 0 with action code 1 while bTouch is set, firing the listener with an
 * action event of 0 and then removing itself.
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

public class GameTeachModelKnockOut extends GameTeachBase {
	private XActionListener listener;

	public GameTeachModelKnockOut(XActionListener listener) {
		this.listener = listener;
		init();
	}

	/**
	 * Runs the base cleanup first, then drops these three entries from the shared texture cache.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
		XTextureCache.getInstance()
				.removeTexture(GameTeachRes.TEACH_INGAME_14);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_8);
		XTextureCache.getInstance()
				.removeTexture(GameTeachRes.TEACH_INGAME_20);
	}

	/**
	 * Dismissal does not depend on where the touch lands. Any action-1 event on pointer 0 is
	 * enough, and true is returned in all cases.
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
		// The center X is twice the screen center minus half the picture width. A 100 px wide
		// picture with center X 427 lands at 804, touching x 854.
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
		addChild(rect);
		rect.setAlpha(0.75f);

		// Darkens the area below the picture. Its height is 480 minus the picture height, so an 80
		// px picture leaves a 400 px strip.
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

		XSprite dialog = new XSprite(GameTeachRes.TEACH_INGAME_20);
		// The +5 puts a 5 px gap between the picture's bottom edge and the dialog's top edge.
		dialog.setPos(sprite.getPosX() - 20, sprite.getPosY()
				+ sprite.getHeight() * 0.5f + dialog.getHeight() * 0.5f + 5);
		dialog.setScaleY(-1);
		addChild(dialog);

		XSprite sprite2 = new XSprite(GameTeachRes.TEACH_INGAME_8);
		sprite2.setPos(0, -10);
		sprite2.setScaleY(-1);
		dialog.addChild(sprite2);

		// The bob is 10 px each way at 0.5 s per leg, looped forever.
		XSequence seq = new XSequence(new XMoveBy(0.5f, 0, 10), new XMoveBy(
				0.5f, 0, -10));
		XRepeatForever forever = new XRepeatForever(seq);
		dialog.runMotion(forever);

	}

}
