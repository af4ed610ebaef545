package com.raldador.tar2.role;

import android.util.SparseArray;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * The drivers and their tables: skills (data/role_skill_data.xd), levels
 * (data/role_level_data.xd: i level, i experience at which it starts, in level order) and the
 * drivers (data/first_role_data.xd, in id order so that a driver's id is its index).
 */
public class RoleManager {

	public static final String DATA_SKILL = "data/role_skill_data.xd";
	public static final String DATA_LEVEL = "data/role_level_data.xd";

	private static RoleManager instance = null;

	/**
	 * Keyed by skill_id, not by record position.
	 */
	private final SparseArray<RoleSkill> skills = new SparseArray<RoleSkill>();
	private final ArrayList<RoleLevel> levels = new ArrayList<RoleLevel>();
	private final ArrayList<Role> roles = new ArrayList<Role>();

	public static synchronized RoleManager instance() {
		if (instance == null) {
			instance = new RoleManager();
		}
		return instance;
	}

	RoleManager() {
	}

	/** Reads the tables; RoleData must be initialised, since each driver reads its experience. */
	public synchronized void init() {
		// Cleared first, so init can run again without duplicating entries.
		skills.clear();
		levels.clear();
		roles.clear();

		XDReader reader = XDReader.create(DATA_SKILL);
		// A missing table is logged and left empty; the other tables are still read.
		if (reader != null) {
			for (int i = 0, count = reader.getRecordCount(); i < count; i++) {
				RoleSkill skill = new RoleSkill(reader);
				skills.put(skill.skill_id, skill);
			}
			reader.close();
		} else {
			Debug.loge("RACE_ROLE", "no skill table " + DATA_SKILL);
		}

		reader = XDReader.create(DATA_LEVEL);
		if (reader != null) {
			int count = reader.getRecordCount();
			int[] exp = new int[count];
			for (int i = 0; i < count; i++) {
				// The level number is skipped; a record's position is its level.
				reader.readInt();
				exp[i] = reader.readInt();
			}
			reader.close();
			for (int i = 0; i < count; i++) {
				// Starts {0, 100, 250} give 100, 150 and 0.
				int next = (i + 1 < count) ? exp[i + 1] - exp[i] : 0;
				levels.add(new RoleLevel(exp[i], next));
			}
		} else {
			Debug.loge("RACE_ROLE", "no level table " + DATA_LEVEL);
		}

		reader = XDReader.create(ResDefine.FIRSTDRIVERVIEW.DATA_ROLE);
		if (reader != null) {
			for (int i = 0, count = reader.getRecordCount(); i < count; i++) {
				// A driver's id must equal its record index for getRole to find it.
				roles.add(new Role(reader));
			}
			reader.close();
		} else {
			Debug.loge("RACE_ROLE", "no role table " + ResDefine.FIRSTDRIVERVIEW.DATA_ROLE);
		}
	}

	/** The driver with that id, or null for an id out of range (such as -1, no driver). */
	public Role getRole(int roleId) {
		return (roleId >= 0 && roleId < roles.size()) ? roles.get(roleId) : null;
	}

	public int getRoleCount() {
		return roles.size();
	}

	/** -1 until the player has a main driver. */
	public int getMainDriver() {
		return RoleData.instance().getSelectRole(0);
	}

	/** -1 while there is no second driver. */
	public int getSecondDriver() {
		return RoleData.instance().getSelectRole(1);
	}

	/** The highest level whose starting experience the given experience reaches. */
	public int getLevel(int exp) {
		int level = 0;
		// Relies on ascending starts. With starts 0, 100 and 250, 180 gives 1. Anything below the
		// first start gives 0.
		for (int i = 0; i < levels.size(); i++) {
			if (exp >= levels.get(i).getLevelExp()) {
				level = i;
			}
		}
		return level;
	}

	public RoleLevel getRoleLevel(int level) {
		// An index out of range throws IndexOutOfBoundsException.
		return levels.get(level);
	}

	/** A fresh copy of the skill, to be bound to one driver. */
	public RoleSkill getSkill(int skillId) {
		// skillId must be in the table. The copy keeps one driver's changes out of the shared
		// table.
		return skills.get(skillId).copy();
	}
}
