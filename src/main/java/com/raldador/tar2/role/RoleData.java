package com.raldador.tar2.role;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's drivers, kept in their own preferences file: which are signed, their experience,
 * the main (slot 0) and second (slot 1) driver, and when each driver's produce round started.
 */
public class RoleData {

	/**
	 * Keys are a prefix plus a driver id or slot, for example "role_exp_3" or "role_select_0".
	 */
	private static final String save_name = "tar2_role.dat";
	private static final String UNLOCK_KEY = "role_unlock_";
	private static final String EXP_KEY = "role_exp_";
	private static final String SELECT_KEY = "role_select_";
	private static final String PRODUCE_KEY = "role_produce_";

	private static RoleData instance = null;

	private SharedPreferences pref = null;

	public static RoleData instance() {
		if (instance == null) {
			instance = new RoleData();
		}
		return instance;
	}

	RoleData() {
	}

	/** Must run before any other call. */
	public void init(Activity act) {
		// The application context, so the preferences hold no reference to the activity.
		pref = act.getApplicationContext().getSharedPreferences(save_name, Context.MODE_PRIVATE);
	}

	public boolean isRoleUnlock(int roleId) {
		return pref.getBoolean(UNLOCK_KEY + roleId, false);
	}

	/** Signs the driver and starts its first produce round; false when it was already signed. */
	public boolean unlockRole(int roleId) {
		// An already signed driver keeps its produce start.
		if (isRoleUnlock(roleId)) {
			return false;
		}
		// Signing and the round start go in one commit, so they are written together. commit
		// writes synchronously.
		pref.edit().putBoolean(UNLOCK_KEY + roleId, true)
				.putLong(PRODUCE_KEY + roleId, System.currentTimeMillis()).commit();
		return true;
	}

	public int getRoleExp(int roleId) {
		return pref.getInt(EXP_KEY + roleId, 0);
	}

	public void addRoleExp(int roleId, int exp) {
		// Reads the stored value and writes back the sum.
		pref.edit().putInt(EXP_KEY + roleId, getRoleExp(roleId) + exp).commit();
	}

	/** Slot 0 is the main driver, slot 1 the second driver. */
	public void selectRole(int roleId, int slot) {
		pref.edit().putInt(SELECT_KEY + slot, roleId).commit();
	}

	/** The driver in the slot, or -1 when none was chosen. */
	public int getSelectRole(int slot) {
		return pref.getInt(SELECT_KEY + slot, -1);
	}

	/** When the driver's current produce round started, 0 when none did. */
	public long getProduceTime(int roleId) {
		// The default 0 is what SkillProduce takes as no round started.
		return pref.getLong(PRODUCE_KEY + roleId, 0);
	}

	public void setProduceTime(int roleId, long time) {
		pref.edit().putLong(PRODUCE_KEY + roleId, time).commit();
	}
}
