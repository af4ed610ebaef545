package a5game.common;

import java.util.Vector;

/**
 * Buttons that are offered touches together: the first button to take an event ends its
 * dispatch. The group is not a node; its buttons sit in the scene on their own.
 */
public class XButtonGroup {

	private final Vector<XButton> buttons = new Vector<XButton>();
	private boolean enabled = true;

	/** Adds a button, enabled or not as the group's buttons are. */
	public void addButton(XButton button) {
		// Null and duplicates are ignored; a new button takes the group's current enabled setting.
		if (button != null && !buttons.contains(button)) {
			button.setEnabled(enabled);
			buttons.add(button);
		}
	}

	public boolean handleEvent(XMotionEvent event) {
		// Walks a copy, so a listener that adds buttons during dispatch does not disturb the loop.
		// Earlier-added buttons win overlapping touches.
		for (Object b : buttons.toArray()) {
			if (((XButton) b).handleEvent(event)) {
				return true;
			}
		}
		return false;
	}

	public void cycle() {
		// Call every frame so buttons hidden or disabled mid-press let go of their pointer.
		for (Object b : buttons.toArray()) {
			((XButton) b).cycle();
		}
	}

	public void setEnableOnAllButtons(boolean enable) {
		enabled = enable;
		for (Object b : buttons.toArray()) {
			((XButton) b).setEnabled(enable);
		}
	}

	public int getButtonCount() {
		return buttons.size();
	}

	public XButton getButtonAtIdx(int index) {
		return buttons.get(index);
	}
}
