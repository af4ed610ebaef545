package a5game.common;

/** Receives clicks of buttons and the events code sends by hand. The event may be null. */
public interface XActionListener {

	/**
	 * The event may be null, so check it before reading its source or id.
	 */
	void actionPerformed(XActionEvent event);
}
