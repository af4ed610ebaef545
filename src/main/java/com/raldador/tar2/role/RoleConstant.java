/*
 * Shared constants for role code: message codes posted under NOTIFY_ROLE, and bit masks tested
 * against a skill's skill_type.
 */
package com.raldador.tar2.role;

public final class RoleConstant{
	/**
	 * Sent by Role.addExp with the number of levels gained.
	 */
	public final static int MSG_ROLE_EXP_ADD = 2;
	public final static int MSG_ROLE_LEVEL_UP = 1;
	
	public final static String NOTIFY_ROLE = "notify_role";
	public final static int SKILL_MASK_ITEM_TYPE = 0xffff0000;
	/**
	 * RoleSkill.initWithRole tests these masks in a fixed order, so a type with several of these
	 * bits set takes only the first match; the low bits 0x1-0x8 are read by SkillAddition as
	 * attribute slots.
	 */
	public final static int SKILL_MASK_SUMMARY   = 0x00000100;
	public static final int SKILL_MASK_EXP		 = 0x00000010;
	public static final int SKILL_MASK_GOLD 	 = 0x00000020;
	public static final int SKILL_MASK_FAME 	 = 0x00000040;
	public static final int SKILL_MASK_ITEM		 = 0x00000080;
	public static final int SKILL_MASK_PRODUCE 	 = 0x00000200;
	public static final int SKILL_MASK_FOREVERITEM 
	                                         	 = 0x00000400;	
	public static final int SKILL_MASK_MISSILETOLIGHTNING
										     	 = 0x00002000;
	public static final int SKILL_MASK_AUTOUSEGAS
												 = 0x00001000;
	public static final int SKILL_MASK_DESTORYCAR =0x00000800;
	public static final int SKILL_MASK_AUTOUSEMISSILE
												 = 0x00004000;
}
