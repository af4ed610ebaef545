package com.raldador.tar2.role;

/**
 * A bonus on the race's summary: the fame bit (RoleConstant.SKILL_MASK_FAME) adds a share of the
 * score, the gold bit (SKILL_MASK_GOLD) a share of the gold; the skill's arguments are the shares,
 * in that order.
 */
public class SkillSummary extends SkillExecutor {

	public SkillSummary(RoleSkill r) {
		super(r);
		init();
	}

	/** {score share, gold share}, e.g. 0.1 for 10 %. */
	public float[] getValue() {
		float[] value = { 0, 0 };
		// Arguments are used in order. With both bits, argument 0 is the score share and argument
		// 1 the gold share. With only the gold bit, argument 0 is the gold share.
		int index = 0;
		if ((skill.skill_type & RoleConstant.SKILL_MASK_FAME) > 0) {
			value[0] = skill.getArg(index++);
		}
		if ((skill.skill_type & RoleConstant.SKILL_MASK_GOLD) > 0) {
			value[1] = skill.getArg(index);
		}
		return value;
	}

	/** {extra score, extra gold} for a race that scored basic and won gold. */
	public int[] getAddition(int basic, int gold) {
		float[] value = getValue();
		// Rounded: a score of 1234 with a 0.1 share adds 123.
		return new int[] { Math.round(basic * value[0]), Math.round(gold * value[1]) };
	}
}
