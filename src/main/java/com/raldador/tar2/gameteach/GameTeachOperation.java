/*
 * Shows a full-screen dimmed tutorial layer that points out a left and a right turn button near
 * the bottom, each with a bobbing pointer and caption above it. init runs from the constructor and
 * stores both buttons, so handleEvent can hit-test them. A press with action code 0 on pointer 0
 * inside either button, while bTouch is set, notifies the listener with an action event of 0 and
 * removes the layer.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import android.graphics.Color;

import com.raldador.tar2.data.ResDefine.GameTeachRes;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.ScreenManager;

public class GameTeachOperation extends GameTeachBase {
	/**
	 * Kept as fields because handleEvent derives both tap rectangles from their current centers
	 * and sizes.
	 */
	private XSprite left;
	private XSprite right;
	XNode lefttips;
	XNode righttips;
	private String role_img=null;
	private boolean b_first=true;
	private XActionListener listener;

	public GameTeachOperation(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void cleanup() {
		super.cleanup();
		XTextureCache.getInstance().removeTexture(GameTeachRes.GAME_ZHUANWAN_P_BTN);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_1);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_4);
		XTextureCache.getInstance().removeTexture(GameTeachRes.TEACH_INGAME_5);
		
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Events from any pointer other than ID 0 are consumed without effect.
		if (event.getID() != 0) {
			return true;
		}
		if (bTouch) {
			if (event.getAction() == 0) {// 响应当前范围内的替身点击事件
				// Each rectangle is the sprite's bounds taken from its center. For example, a 140
				// by 100 left button at (70, 382) covers x 0 to 140 and y 332 to 432.
				if (XTool.isPointInRect(x, y, left.getPosX() - left.getWidth()
						/ 2, left.getPosY() - left.getHeight() / 2, left
						.getWidth(), left.getHeight())
						|| XTool.isPointInRect(x, y, right.getPosX()
								- right.getWidth() / 2, right.getPosY()
								- right.getHeight() / 2, right.getWidth(),
								right.getHeight())) {
					this.listener.actionPerformed(new XActionEvent(0));
					removeFromParent();

					// Only the dismissing press returns false. Every other path returns true.
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void init() {
		super.init();

		role_img=RoleManager.instance().getRole(RoleManager.instance().getRoleCount()-1).getRolePic();
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), Color.BLACK);
		addChild(rect);
		rect.setAlpha(0.75f);

		left = new XSprite(GameTeachRes.GAME_ZHUANWAN_P_BTN);
		left.setScaleX(-1.0f);
		// Mirrored and placed flush with the left edge, with its top 332 px down.
		left.setPos(left.getWidth() / 2, left.getHeight() / 2 + 332);
		addChild(left);

		right = new XSprite(GameTeachRes.GAME_ZHUANWAN_P_BTN);
		// With screen width 854 and a 140 px button, the center X is 854 + 70 - 141 = 783, so the
		// button spans x 713 to 853 at the same height as the left one.
		right.setPos(ScreenManager.sharedScreenManager()
				.getWidth()
				+ right.getWidth()
				/ 2 - 141, right.getHeight() / 2 + 332);
		addChild(right);

		lefttips = new XNode();
		lefttips.init();
		// Each tip node sits at y 262, above the buttons' top at 332, and is shifted 30 px toward
		// the middle from its button's center.
		lefttips.setPos(left.getPosX() + 30, 262);
		addChild(lefttips);

		XSprite leftPic = new XSprite(GameTeachRes.TEACH_INGAME_1);
		lefttips.addChild(leftPic);

		XSprite lefttipsPic = new XSprite(GameTeachRes.TEACH_INGAME_4);
		lefttipsPic.setPos(0, -10);
		lefttips.addChild(lefttipsPic);
		
		righttips = new XNode();
		righttips.init();
		righttips.setPos(right.getPosX() - 30, 262);
		addChild(righttips);

		// The right pointer is mirrored so both pointers face inward. The caption textures differ
		// per side.
		XSprite rightPic = new XSprite(GameTeachRes.TEACH_INGAME_1);
		rightPic.setScaleX(-1);
		righttips.addChild(rightPic);

		XSprite righttipsPic = new XSprite(GameTeachRes.TEACH_INGAME_5);
		righttipsPic.setPos(0, -10);
		righttips.addChild(righttipsPic);

		
		// Each tip gets its own sequence object. Both move 10 px down and back once per second,
		// forever.
		XSequence leftseequence = new XSequence(new XMoveBy(0.5f, 0, 10), new XMoveBy(
				0.5f, 0, -10));
		XRepeatForever leftforever = new XRepeatForever(leftseequence);
		lefttips.runMotion(leftforever);
		
		XSequence rightseequence = new XSequence(new XMoveBy(0.5f, 0, 10), new XMoveBy(
				0.5f, 0, -10));
		XRepeatForever rightforever = new XRepeatForever(rightseequence);
		righttips.runMotion(rightforever);
	}
}
