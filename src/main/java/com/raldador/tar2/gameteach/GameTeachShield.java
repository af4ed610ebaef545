/*
 * Dims the whole screen and highlights a shield button, with a pulsing glow behind it and a
 * bobbing hint above it. init runs from the constructor. handleEvent removes the layer and sends
 * the listener an action event of 0 when a press with action code 0 on pointer 0 lands on the glow
 * while bTouch is set.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import android.graphics.Color;

import com.raldador.tar2.data.ResDefine.GameTeachRes;
import com.raldador.tools.ScreenManager;

public class GameTeachShield extends GameTeachBase {
	private XSprite shield;
	private XSprite light;
	private XActionListener listener;

	public GameTeachShield(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		XTextureCache.getInstance()
				.removeTexture(GameTeachRes.GAME_HUDUN_N_BTN);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_10);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_1);
		XTextureCache.getInstance()
				.removeTexture(GameTeachRes.TEACH_INGAME_21);

	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Events from any pointer other than ID 0 are consumed and ignored.
		if (event.getID() != 0) {
			return true;
		}
		if (bTouch) {
			if (event.getAction() == 0) {// 响应当前范围内的替身点击事件
				// The hit area is the glow sprite's bounds around its center at (606, 255), not
				// the shield sprite drawn at the same point.
				if (XTool.isPointInRect(event.getX(), event.getY(), light
						.getPosX()
						- light.getWidth() / 2, light.getPosY()
						- light.getHeight() / 2, light.getWidth(), light
						.getHeight())) {
					this.listener.actionPerformed(new XActionEvent(0));
					removeFromParent();

					// Returning false is reserved for the press that dismisses the layer. All
					// other events fall through to return true.
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), Color.BLACK);
		addChild(rect);
		rect.setAlpha(0.75f);

		light = new XSprite(GameTeachRes.TEACH_INGAME_10);
		light.setPos(606, 255);
		addChild(light);

		// Fades the glow's alpha from its current value to 0 and back to 1 over one second,
		// repeating while the layer lives.
		XSequence seq = new XSequence(new XFadeTo(0.5f, 0), new XFadeTo(0.5f,
				1));
		XRepeatForever forever = new XRepeatForever(seq);
		light.runMotion(forever);

		shield = new XSprite(GameTeachRes.GAME_HUDUN_N_BTN);
		// Shares the glow's center, so the glow pulses around the button.
		shield.setPos(light.getPosX(), light.getPosY());
		addChild(shield);

		XNode pic = new XNode();
		pic.init();
		// The hint node sits 28 px left of the glow center at y 148. It holds a mirrored pointer
		// and a caption raised 10 px, and both bob together.
		pic.setPos(light.getPosX() - 28, 148);
		addChild(pic);

		XSprite leftPic = new XSprite(GameTeachRes.TEACH_INGAME_1);
		leftPic.setScaleX(-1);
		pic.addChild(leftPic);

		XSprite dialog = new XSprite(GameTeachRes.TEACH_INGAME_21);
		dialog.setPos(0, -10);
		pic.addChild(dialog);

		XSequence seq2 = new XSequence(new XMoveBy(0.5f, 0, 10), new XMoveBy(
				0.5f, 0, -10));
		XRepeatForever forever2 = new XRepeatForever(seq2);
		pic.runMotion(forever2);
	}

}
