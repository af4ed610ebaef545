// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct.util;

/** Asked to tidy memory after the garage is built; the stand-in has nothing to tidy. */
public class MemoryHelper {
	public static void compact() {
	}
}
