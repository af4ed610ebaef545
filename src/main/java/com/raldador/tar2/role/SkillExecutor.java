package com.raldador.tar2.role;

/**
 * What a driver skill does; made by RoleSkill.initWithRole from the skill's kind. Texts come from
 * the skill's describe format with its two arguments as whole percentages.
 */
public abstract class SkillExecutor {

	protected RoleSkill skill;

	public SkillExecutor(RoleSkill skill) {
		this.skill = skill;
	}

	/**
	 * Hook that the subclass constructors call.
	 */
	protected void init() {
	}

	/** The text at the next level. */
	public String toNextString() {
		// Whole percentages: 0.125 rounds to 13. The next level's addition takes the first
		// argument's place.
		return String.format(skill.describe, Math.round(skill.getNextAdd() * 100), Math.round(skill.getArg2() * 100));
	}

	@Override
	public String toString() {
		return String.format(skill.describe, Math.round(skill.getArg1() * 100), Math.round(skill.getArg2() * 100));
	}
}
