/*
 * Role is a character definition read field by field from an XDReader stream, holding exactly four
 * skills taken from RoleManager and bound back to this role. Level and experience are not in the
 * stream: fresh() reloads the saved experience from RoleData, caps it at the max level's
 * threshold, derives the level through RoleManager and pushes that level into every skill. addExp
 * writes experience through RoleData, calls fresh, and posts a NOTIFY_ROLE message when the level
 * rises. Skill queries loop over all four skills, and most of them count only enabled skills.
 */
package com.raldador.tar2.role;

import android.os.Message;

import com.raldador.race.data.UserData;
import com.raldador.tools.Debug;
import com.raldador.tools.NotificationCenter;
import com.raldador.tools.XDReader;

import java.util.Vector;

public class Role {
	public static final int ROLE_FROME_VIP = 0;
	public static final int ROLE_FROME_GIFT = 1;
	public static final int ROLE_FROME_GAME = 2;

	int roleId;// 角色ID
	String name; // 昵称
	String namePic; // 名字图片
	String rolePic; // 角色动作文件
	int maxLevel; // 最大等级
	/**
	 * Filled by the constructor with exactly four skills, in stream order.
	 */
	Vector<RoleSkill> skills = new Vector<RoleSkill>(4);
	int role_flag; // 使用标志NPC(0)
	String headImg;// HeadImg文件
	String role_intr;// 角色描述
	int role_price; // 角色单价
	String smallHeadImg = ""; // 小头像
	String carTeamPic = ""; // 战车性能图
	int first_flag; // 首个解锁角色 1是 0不是
	public int main_x = 0; // 主驾驶头像
	public int sec_x = 0; // 副驾驶头像
	public int main_scale_x = 1;
	public int sec_scale_x = 1;
	public int select_x = 0; // 直接选 头像
	public int select_scale_x = 1;
	public String first_img = ""; // 第一次进游戏 头像
	public String first_name = ""; // 第一次进游戏 文字
	public int beyond_x = 0; // 超越 头像
	public int beyond_y = 0; // 超越 属性图
	public int luck_x = 0; // luck 图
	public int luck_y = 0; // luck 属性文字
	public String get_from = ""; // 获得方式
	public int first_x = 0;
	public int arena_m_x = 0;
	public int arena_m_scaleX = 1;
	public int arena_s_x = 0;
	public int arena_s_scaleX = 1;
	/**
	 * Compared with the user's selected car in isMaxLevel.
	 */
	private int car_id = -1;
	public int upgrade_x = 0;
	public int i_frome_flag = -1;
	private int unlock_level = -1;

	/**
	 * Never read from the stream; fresh() derives it from stored experience.
	 */
	private int level = 0;

	private int role_exp = 0;

	private RoleLevel level_info = null;
	/**
	 * The last skill in read order whose isProduce() is true, or null if none is; getProduce casts
	 * its executor without a null check.
	 */
	RoleSkill produce_skill = null;

	/**
	 * Reads must follow the stream layout exactly, and RoleManager must already hold the skills
	 * and level table, since getSkill and fresh() query it here.
	 */
	public Role(XDReader in) {
		// 角色ID+用户昵称+动作帧名+最大等级+4个技能id+角色使用标志+headImg图+描述+单价+小头像+第一个解锁角色+性能图
		roleId = in.readInt();
		name = in.readString();
		namePic = in.readString();
		rolePic = in.readString();
		// The stored maximum is one below the stream value, so a stream value of 20 gives maxLevel
		// 19, which is then used as a RoleLevel index.
		maxLevel = in.readInt() - 1;
		for (int i = 0; i < 4; i++) {
			int skillid = in.readInt();
			RoleSkill rs = RoleManager.instance().getSkill(skillid);
			// Binding sets the skill's role and picks its executor from the type bits; isEnable
			// and getArg need that role to be set.
			rs.initWithRole(this);
			skills.add(rs);
			// If several skills are produce skills, the later one overwrites the earlier.
			if (rs.isProduce()) {
				produce_skill = rs;
			}
		}
		role_flag = in.readInt();
		headImg = in.readString();
		role_intr = in.readString();
		role_price = in.readInt();
		smallHeadImg = in.readString();
		first_flag = in.readInt();
		carTeamPic = in.readString();

		main_x = in.readInt();
		sec_x = in.readInt();
		main_scale_x = in.readInt();
		sec_scale_x = in.readInt();
		select_x = in.readInt();
		select_scale_x = in.readInt();
		first_img = in.readString();
		first_name = in.readString();
		beyond_x = in.readInt();
		beyond_y = in.readInt();
		luck_x = in.readInt();
		luck_y = in.readInt();
		get_from = in.readString();
		first_x = in.readInt();
		arena_m_x = in.readInt();
		arena_s_x = in.readInt();
		arena_m_scaleX = in.readInt();
		arena_s_scaleX = in.readInt();
		car_id = in.readInt();
		upgrade_x = in.readInt();
		i_frome_flag = in.readInt();
		unlock_level = in.readInt();

		// Running fresh() here means level, level_info and skill values are valid as soon as
		// construction returns.
		init();
	}

	private void init() {
		fresh();
	}

	/**
	 * 
	 * @param additional
	 *            经验
	 * @return 增加等级
	 */
	public synchronized int addExp(int additional) {
		// Locked roles and roles already at maxLevel gain nothing, and the caller gets 0.
		if (level >= maxLevel || !isUnlocked())
			return 0;
		int oldLevel = level;

		// Experience is persisted first and fresh() reloads it, so the new level always comes from
		// the stored total, not a local sum.
		RoleData.instance().addRoleExp(roleId, additional);
		fresh();

		int addLevel = level - oldLevel;
		if (addLevel > 0) {
			// The message carries the number of levels gained as arg1, the role id as arg2 and
			// this role as obj.
			NotificationCenter
					.sharedNotificationCenter()
					.post(RoleConstant.NOTIFY_ROLE,
							Message.obtain(null, RoleConstant.MSG_ROLE_EXP_ADD,
									addLevel, this.roleId, this));
		}
		if (level != oldLevel) {
			// Because the early return blocks calls once level reaches maxLevel, this statistic is
			// counted on the call that reaches it.
			if (level == maxLevel) {
				UserData.instance().addAchiStatistics(2, 1);
			}
		}
		return level - oldLevel;
	}

	public synchronized void fresh() {
		role_exp = RoleData.instance().getRoleExp(roleId);
		RoleLevel rl = RoleManager.instance().getRoleLevel(maxLevel);
		// For example, if the max level's threshold is 5000 and 5200 is stored, role_exp becomes
		// 5000, so the level cannot go past maxLevel.
		role_exp = Math.min(role_exp, rl.getLevelExp());
		level = RoleManager.instance().getLevel(role_exp);
		level_info = RoleManager.instance().getRoleLevel(level);

		for (RoleSkill skill : skills) {
			// Recomputes each skill's current, capped and next-level values for the new level.
			skill.applyLevel(level);
		}
	}

	/**
	 * Sums the four-slot bonus of each enabled addition skill; slot i matches type bit i as built
	 * in SkillAddition.getAddition.
	 */
	public float[] getAttrAddition() {
		float[] attrAddi = { 0, 0, 0, 0 };
		for (RoleSkill rs : skills) {
			if (rs.isEnable() && rs.isAddition()) {
				// The cast holds because initWithRole creates a SkillAddition exactly when it sets
				// is_addition.
				SkillAddition add = (SkillAddition) rs.exec;
				float[] addition = add.getAddition();
				for (int i = 0; i < addition.length; i++) {
					attrAddi[i] += addition[i];
				}
			}
		}
		return attrAddi;
	}

	public String getCarTeamPic() {
		return carTeamPic;
	}

	public int getExp() {
		return role_exp;
	}

	public synchronized String getHeadImg() {
		return headImg;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelExp() {
		return level_info.getLevelExp();
	}

	/**
	 * Same threshold fresh() caps experience to.
	 */
	public final int getMaxExp() {
		RoleLevel rl = RoleManager.instance().getRoleLevel(getMaxLevel());
		return rl.getLevelExp();
	}

	public synchronized int getMaxLevel() {
		return maxLevel;
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized String getNamePic() {
		return namePic;
	}

	public int getNextExp() {
		return level_info.getExpToNext();
	}

	public SkillProduce getProduce() {
		// Requires a produce skill; the cast matches the SkillProduce executor that initWithRole
		// assigns to it.
		return (SkillProduce) produce_skill.exec;
	}

	public RoleSkill getProduceSkill() {
		return produce_skill;
	}

	public synchronized int getRoleId() {
		return roleId;
	}

	public String getRoleIntr() {
		return role_intr;
	}

	public synchronized String getRolePic() {
		return rolePic;
	}

	public synchronized int getRolePrice() {
		return role_price;
	}

	public final Vector<RoleSkill> getSkills() {
		return skills;
	}

	public String getSmallHead() {
		return smallHeadImg;
	}

	/**
	 * The level parameter shadows the field; each enabled summary skill's two-slot result for
	 * basic and level is added in.
	 */
	public int[] getSummaryAddition(int basic, int level) {
		int[] plus = new int[] { 0, 0 };
		for (RoleSkill rs : skills) {
			if (!rs.isEnable() || !rs.isSummary())
				continue;
			SkillSummary summ = (SkillSummary) rs.exec;
			int[] addition = summ.getAddition(basic, level);
			for (int i = 0; i < addition.length; i++) {
				plus[i] += addition[i];
			}
		}
		return plus;
	}

	/**
	 * Unlike getSummaryAddition, this includes disabled summary skills, and values are scaled by
	 * 100, so 0.15 becomes 15.
	 */
	public float[] getSummaryAdditionValue() {
		float[] add = new float[2];
		for (RoleSkill rs : skills) {
			if (!rs.isSummary())
				continue;
			SkillSummary summ = (SkillSummary) rs.exec;
			float[] value = summ.getValue();
			for (int i = 0; i < value.length; i++) {
				add[i] += value[i] * 100;
			}
		}
		Debug.logd("tar2_summ_add", "add[1]:" + add[1]);
		return add;
	}

	public int getUnlockLevel() {
		return unlock_level;
	}

	public boolean isAutoUseMissileKill() {
		// The loop does not stop early; the result is true if any enabled skill carries the flag,
		// as in the similar checks below.
		boolean isAutoUseMissKill = false;
		for (RoleSkill skill : skills) {
			if (skill.isEnable() && skill.isAutoUseMissileKill()) {
				isAutoUseMissKill = true;
			}
		}
		return isAutoUseMissKill;
	}

	public boolean isDestroyCarKill() {
		boolean isDestroyKill = false;
		for (RoleSkill skill : skills) {
			if (skill.isEnable() && skill.isDestroyCarKill()) {
				isDestroyKill = true;
			}
		}
		return isDestroyKill;
	}

	/**
	 * 是否默认选择
	 * 
	 * @return 是
	 */
	public boolean isFirstRole() {
		return first_flag == 1;
	}

	public boolean isForeverItemShield() {
		boolean isForeverShield = false;
		for (RoleSkill skill : skills) {
			if (skill.isEnable() && skill.isForeverItemShield()) {
				isForeverShield = true;
			}
		}
		return isForeverShield;
	}

	public boolean isMainDriver() {
		return roleId == RoleManager.instance().getMainDriver();
	}

	public synchronized boolean isMaxLevel() {
		// Also true when this role's car_id is the selected car and the role is the main or second
		// driver; skills then report arg_max values and count as enabled.
		return (level >= maxLevel || (car_id == UserData.instance()
				.getSelectCar() && (isSecondDriver() || isMainDriver())));
	}

	public boolean isMissileToLightning() {
		boolean missileToLight = false;
		for (RoleSkill skill : skills) {
			if (skill.isEnable() && skill.isMissleTolightingKill()) {
				missileToLight = true;
			}
		}
		return missileToLight;
	}

	/**
	 * NPC标志 NPC(0)
	 */
	public boolean isNPC() {
		return role_flag == 0;
	}

	public boolean isSecondDriver() {
		return roleId == RoleManager.instance().getSecondDriver();
	}

	public boolean isStarUseItemGas() {
		boolean starUseGas = false;
		for (RoleSkill skill : skills) {
			if (skill.isEnable() && skill.isStartUseGasKill()) {
				starUseGas = true;
			}
		}
		return starUseGas;
	}

	public boolean isUnlocked() {
		return RoleData.instance().isRoleUnlock(roleId);
	}

	public int needExp() {
		// For example, with level threshold 1000, 500 to next and 1200 held, this returns 500 -
		// 200 = 300.
		return level_info.getExpToNext() - (role_exp - level_info.getLevelExp());
	}

	public void selectAsMain() {
		// Slot 0 is the main driver and slot 1 the second driver.
		RoleData.instance().selectRole(roleId, 0);
	}

	public void selectAsSecond() {
		RoleData.instance().selectRole(roleId, 1);
	}

	public synchronized void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public synchronized void setMaxLevel(int maxLevel) {
		// Does not call fresh(), so level and skill values keep the old cap until the next fresh.
		this.maxLevel = maxLevel;
	}

	public synchronized void setName(String name) {
		this.name = name;
	}

	public synchronized void setNamePic(String namePic) {
		this.namePic = namePic;
	}

	public synchronized void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public synchronized void setRolePic(String rolePic) {
		this.rolePic = rolePic;
	}

	public synchronized void setRolePrice(int role_price) {
		this.role_price = role_price;
	}

	public boolean unlock() {
		boolean result = RoleData.instance().unlockRole(roleId);
		if (result) {
			// The unlock statistic is counted only when RoleData reports success.
			UserData.instance().addAchiStatistics(1, 1);
		}
		return result;
	}
}
