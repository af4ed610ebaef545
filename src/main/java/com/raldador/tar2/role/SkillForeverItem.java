package com.raldador.tar2.role;

/**
 * A race-long effect (shield all race, crushing cars, gas at the start, missiles to lightning,
 * missiles fired by themselves); RoleSkill flags which one, the race reads the flag.
 */
public class SkillForeverItem extends SkillExecutor {

	public SkillForeverItem(RoleSkill r) {
		super(r);
		// The race reads the skill's flag; this executor only gives the texts.
		init();
	}
}
