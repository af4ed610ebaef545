// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/** The renderer's log level; the stand-in logs nothing. */
public class Logger {
	public static void setLogLevel(int level) {
	}
}
