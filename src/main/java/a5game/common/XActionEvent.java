package a5game.common;

/**
 * A click or notification: its source (a button, or null) and an integer id. A button's event
 * carries the button's command as its id; an event wrapping another event keeps that event's id.
 */
public class XActionEvent {

	private Object source = null;
	/**
	 * Stays -1 when the source is neither a button nor an event, null included.
	 */
	private int id = -1;

	public XActionEvent(Object source) {
		this.source = source;
		if (source instanceof XButton) {
			id = ((XButton) source).getCommand();
		} else if (source instanceof XActionEvent) {
			id = ((XActionEvent) source).getId();
		}
	}

	/**
	 * An event with no source, for code sending notifications by hand.
	 */
	public XActionEvent(int id) {
		this.id = id;
	}

	public Object getSource() {
		return source;
	}

	public int getId() {
		return id;
	}
}
