package com.raldador.tar2.role;

import com.raldador.race.data.UserData;

/**
 * A driver that produces something in rounds: the kind bit (RoleConstant.SKILL_MASK_EXP, _GOLD
 * or _ITEM, with the item id in the high 16 bits) says what, the first argument how much, the
 * second how many minutes a round lasts. A full round is collected with accept, which starts the
 * next one.
 */
public class SkillProduce extends SkillExecutor {

	/**
	 * accept gives only gold, experience or an item; any other kind returns false.
	 */
	private static final int KIND_MASK = RoleConstant.SKILL_MASK_EXP | RoleConstant.SKILL_MASK_GOLD
			| RoleConstant.SKILL_MASK_FAME | RoleConstant.SKILL_MASK_ITEM;

	public SkillProduce(RoleSkill r) {
		super(r);
		init();
	}

	/** 16 experience, 32 gold or 128 an item. */
	public int getProduceType() {
		return skill.skill_type & KIND_MASK;
	}

	/** The item id (0 missile, 1 gas, 2 shield) of an item producer. */
	public int getProduceItem() {
		// Shifts the item id down from the high 16 bits: 0x20080 gives 2, a shield.
		return (skill.skill_type & RoleConstant.SKILL_MASK_ITEM_TYPE) >>> 16;
	}

	/** How much one round gives. */
	public int getCount() {
		return Math.round(skill.getArg1());
	}

	/** The length of a round in milliseconds. */
	public float getPercent() {
		// A round of 30 minutes is 1,800,000 ms.
		return skill.getArg2() * 60 * 1000;
	}

	/** Milliseconds until the round is full; a whole round when none has started. */
	public long leftTime() {
		long start = RoleData.instance().getProduceTime(skill.role.getRoleId());
		// With no recorded start, a whole round is still ahead, so the round is never full.
		if (start <= 0) {
			return (long) getPercent();
		}
		long left = start + (long) getPercent() - System.currentTimeMillis();
		// Clamped at 0 once the round is full.
		return left > 0 ? left : 0;
	}

	public boolean isFull() {
		// A locked driver is never full.
		return skill.role.isUnlocked() && leftTime() <= 0;
	}

	/** Gives a full round to the player and starts the next; false when the round is not full. */
	public boolean accept() {
		if (!isFull()) {
			return false;
		}
		boolean given;
		switch (getProduceType()) {
		case RoleConstant.SKILL_MASK_GOLD:
			given = UserData.instance().addGold(getCount());
			break;
		case RoleConstant.SKILL_MASK_EXP:
			skill.role.addExp(getCount());
			given = true;
			break;
		case RoleConstant.SKILL_MASK_ITEM:
			given = UserData.instance().forceAddItem(getProduceItem(), getCount());
			break;
		default:
			given = false;
			break;
		}
		if (given) {
			// The round restarts only after something was given, so a refused give can be retried.
			// It restarts from now, so time waited past full counts for nothing.
			RoleData.instance().setProduceTime(skill.role.getRoleId(), System.currentTimeMillis());
		}
		return given;
	}

	/** The describe format takes the minutes, then the amount. */
	@Override
	public String toNextString() {
		// Minutes first, then the amount.
		return String.format(skill.describe, Math.round(skill.getArg2()), Math.round(skill.getNextAdd()));
	}

	@Override
	public String toString() {
		return String.format(skill.describe, Math.round(skill.getArg2()), getCount());
	}
}
