package com.raldador.race.componements;

import com.threed.jpct.FrameBuffer;

import java.util.Vector;

/**
 * A group of HUD pieces placed relative to the panel's position and drawn with it (not when it
 * is hidden). update moves only the panel's own action and animation; the owner updates children
 * that animate. transparency_add_mode makes a panel's own blits additive.
 */
public class SAnimPanel extends SAnimComponent {

	protected Vector<SAnimComponent> components = new Vector<SAnimComponent>();
	protected boolean transparency_add_mode = false;

	public SAnimPanel(int x, int y) {
		super(x, y);
	}

	public void addChild(SAnimComponent child) {
		components.add(child);
	}

	/** Tints the children. */
	public void setColor(int r, int g, int b, int a) {
		// Only sprites, labels and panels take the tint; panels pass it on down to their children.
		for (SAnimComponent c : components) {
			if (c instanceof SAnimSprite) {
				((SAnimSprite) c).setColor(r, g, b, a);
			} else if (c instanceof SAnimLabel) {
				((SAnimLabel) c).setColor(r, g, b, a);
			} else if (c instanceof SAnimPanel) {
				((SAnimPanel) c).setColor(r, g, b, a);
			}
		}
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible) {
			return;
		}
		for (SAnimComponent c : components) {
			// Each child is shifted by the panel's position just for its draw and shifted back
			// after, so its stored position stays relative. Nested panels add up their offsets.
			c.x += x;
			c.y += y;
			c.draw(fb);
			c.x -= x;
			c.y -= y;
		}
	}
}
