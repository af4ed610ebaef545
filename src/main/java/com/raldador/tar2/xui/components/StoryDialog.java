package com.raldador.tar2.xui.components;

import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseOut;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;

/**
 * The speech box of one story page: the box in the page's colour, the line, and the "tap" hint.
 * Its position is the middle of its bottom edge. The first page's box slides up from below; the
 * delegate is told when the box has arrived (at once for later pages). The owner advances the hint
 * animation with cycle(dt).
 */
public class StoryDialog extends XNode {

	private static final float SLIDE_TIME = 0.3f;

	private XNode box = null;
	private XAnimationSprite am_tap = null;

	public StoryDialog(StoryInfo page, boolean first, XMotionDelegate delegate) {
		init();

		// color_id indexes CONVERSATION_BOX, so it must be within that array.
		XSprite bg = new XSprite(ResDefine.STORYLAYER.CONVERSATION_BOX[page.color_id]);
		setContentSize(bg.getWidth(), bg.getHeight());

		box = new XNode();
		box.init();
		addChild(box);

		// Raises the box by half its height, so the node's position is the middle of the box's
		// bottom edge.
		bg.setPos(0, -bg.getHeight() * 0.5f);
		box.addChild(bg);

		XLabel line = new XLabel(page.str_conversation, 26);
		line.setMaxWidth(bg.getWidth() - 80);
		line.setPos(-bg.getWidth() * 0.5f + 40, -bg.getHeight() + 30);
		box.addChild(line);

		am_tap = new XAnimationSprite(ResDefine.STORYLAYER.AM_DIANJI_BTN, ResDefine.STORYLAYER.DIANJI_BTN);
		am_tap.setPos(bg.getWidth() * 0.5f - 50, -30);
		box.addChild(am_tap);
		am_tap.getAnimationElement().startAnimation(0, true);

		XMotion in;
		if (first) {
			// The first page starts one box-height below its place and eases up to 0 in
			// SLIDE_TIME.
			box.setPos(0, bg.getHeight());
			in = new XEaseOut(new XMoveTo(SLIDE_TIME, 0, 0), 2);
		} else {
			in = new XDelayTime(0);
		}
		// The zero delay lets later pages report through the same delegate path as the slide.
		in.setDelegate(delegate);
		box.runMotion(in);
	}

	public void cycle(float dt) {
		am_tap.cycle(dt);
	}

	/** Stops the slide, leaving the box in its place. */
	@Override
	public void stopAllMotions() {
		super.stopAllMotions();
		box.stopAllMotions();
		// Puts the box at its resting place, so a cut-short slide does not leave it halfway.
		box.setPos(0, 0);
	}
}
