package com.raldador.lib;

/**
 * Views GLib keeps for channel SDK flows.
 */
public class GLibMgr {

	/**
	 * What is shown while a player is signed in through a channel SDK; an SDK sign-out closes it.
	 * No channel sign-in is shown in this build, so there is nothing to close.
	 */
	public static class LogoutView {
		public void logoutCancel() {
		}
	}

	/**
	 * This is a shared instance that always exists, so callers need no null check.
	 */
	public static LogoutView logoutView = new LogoutView();
}
