package com.raldador.tar2.role;

/** One driver level: the experience at which it starts and the experience up to the next one. */
public class RoleLevel {

	private final int level_exp;
	/**
	 * The next level's start minus this one's: starts 100 and 250 give 150.
	 */
	private final int exp_to_next;

	public RoleLevel(int level_exp, int exp_to_next) {
		this.level_exp = level_exp;
		this.exp_to_next = exp_to_next;
	}

	public int getLevelExp() {
		return level_exp;
	}

	/** 0 at the last level. */
	public int getExpToNext() {
		return exp_to_next;
	}
}
