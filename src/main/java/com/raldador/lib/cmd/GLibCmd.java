package com.raldador.lib.cmd;

/**
 * A command run later, such as a channel's exit.
 */
public interface GLibCmd {
	/**
	 * The implementations shown post their work with runOnUiThread, so action may be called from
	 * any thread.
	 */
	public void action();
}
