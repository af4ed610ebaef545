package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XTeachLayer;

/**
 * The garage tutorial's first step: it spotlights one part button and passes touches only to it.
 * When the part is tapped, the layer takes itself off the screen and tells the listener (the
 * event's source is the part button), which goes on to the next step.
 */
public class UpgradeTeachLayer extends XTeachLayer {

	private UpgradePartBtn part = null;
	private XActionListener listener = null;

	public UpgradeTeachLayer(UpgradePartBtn part, XActionListener listener) {
		super(0, part.btn_selected);
		this.part = part;
		this.listener = listener;
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// The base layer sees every event first.
		super.handleEvent(event);
		// Only action 1 that falls on the part's button ends this step.
		if (event.getAction() == 1 && isOnPart(event)) {
			removeFromParent();
			if (listener != null) {
				listener.actionPerformed(new XActionEvent(part));
			}
		}
		// Always consumes the touch, so nothing outside the spotlight is reached.
		return true;
	}

	private boolean isOnPart(XMotionEvent event) {
		// Event coordinates are world coordinates, so the button's corners are mapped into world
		// space. min and abs keep the rectangle right under flips or negative scale.
		float[] a = part.btn_selected.localToWorld(0, 0);
		float[] b = part.btn_selected.localToWorld(part.btn_selected.getWidth(),
				part.btn_selected.getHeight());
		return XTool.isPointInRect(event.getX(), event.getY(), Math.min(a[0], b[0]),
				Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]));
	}
}
