package com.raldador.race.data;

/**
 * The part a car plays in a race.
 */
public enum CarType {
	/** Not set yet. */
	Undefined,
	/** The player's car. */
	Player,
	/** A rival racing the player. */
	Opponent,
	/** Traffic (the robot cars of the destroy race). */
	Passer,
	/** A police car. */
	Police
}
