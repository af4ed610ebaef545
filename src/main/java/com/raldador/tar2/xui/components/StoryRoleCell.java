package com.raldador.tar2.xui.components;

import a5game.motion.XEaseOut;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.role.RoleManager;

/**
 * The picture of a story speaker (a driver, by role id) standing on one side of the screen. Its
 * position is the bottom corner of that side: station 1 (LEFT_ROLE) is the left, -1 the right,
 * where the picture is mirrored to face the middle. It slides in from its side when made, and
 * moveIn(false) slides it out and takes it off the screen. moved is told whenever a slide ends;
 * removed when the cell has left the screen.
 */
public class StoryRoleCell extends XNode implements XMotionDelegate {

	public static final int LEFT_ROLE = 1;

	private static final float SLIDE_TIME = 0.3f;

	private int station;
	private XNode body = null;
	private float width_out = 0;
	private boolean b_in = true;
	private XMotionDelegate removed = null;
	private XMotionDelegate moved = null;

	public StoryRoleCell(int roleId, int station, XMotionDelegate removed, XMotionDelegate moved) {
		this.station = station;
		this.removed = removed;
		this.moved = moved;
		init();

		body = new XNode();
		body.init();
		addChild(body);

		if (roleId >= 0 && roleId < RoleManager.instance().getRoleCount()) {
			XSprite pic = new XSprite(RoleManager.instance().getRole(roleId).getRolePic());
			pic.setScaleX(station);
			// A scale of -1 mirrors the picture. The x offset keeps it on the screen side of the
			// corner: right of the position for station 1, left of it for -1.
			pic.setPos(station * pic.getWidth() * 0.5f, -pic.getHeight() * 0.5f);
			body.addChild(pic);
			// For an unknown role id width_out stays 0, so the slides have no length but still end
			// and report.
			width_out = pic.getWidth();
		}
		// Starts one picture-width off its side: at -width for the left, +width for the right.
		body.setPos(-station * width_out, 0);
		moveIn(true);
	}

	/** Slides the picture in (true) or out and off the screen (false). */
	public void moveIn(boolean in) {
		b_in = in;
		// A new slide replaces any running one; b_in already holds the new target.
		body.stopAllMotions();
		XMotion slide = new XEaseOut(new XMoveTo(SLIDE_TIME, in ? 0 : -station * width_out, 0), 2);
		slide.setDelegate(this);
		body.runMotion(slide);
	}

	/** Ends the slide at once where it was going. */
	public void stopRoleMotions() {
		body.stopAllMotions();
		if (b_in) {
			body.setPos(0, 0);
		} else {
			leave();
		}
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// The cell leaves before moved is told. moved always gets this cell as its node.
		if (!b_in) {
			leave();
		}
		if (moved != null) {
			moved.onMotionFinish(motion, this);
		}
	}

	private void leave() {
		removeFromParent();
		if (removed != null) {
			// removed is told with no motion, which also happens when stopRoleMotions ends a
			// slide-out.
			removed.onMotionFinish(null, this);
		}
	}
}
