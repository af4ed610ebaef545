/*
 * A role skill read from a stream with two base values and two per-level increments. A Role binds
 * it through initWithRole, which picks an executor and a kind flag from the type bits. applyLevel
 * then derives the current values, the full-level values and the next-level increment. Getters
 * return the full-level values when the bound role reports isMaxLevel.
 */
package com.raldador.tar2.role;

import com.raldador.tools.XDReader;

/**
 * 角色技能
 */
public class RoleSkill {
	protected int skill_id = -1; // 技能ID
	protected String describe = ""; // 技能名
	protected int skill_type = 0; // 技能作用类型 
	private float[] arg_base = {0.0f,0.0f}; // 基本值
	private float[] arg_add = {0.0f,0.0f}; // 增加值
	private int unlock_level = 0;	//解锁所需要等级
	
	/**
	 * Current values, recomputed by applyLevel from base plus increment times level.
	 */
	protected float[] arg = {0.0f,0.0f}; //真正属性值
	/**
	 * Values at level 20, used instead of arg when the role counts as max level.
	 */
	protected float[] arg_max = {0.0f,0.0f};
	protected float next_add = 0.0f;
	private int level = 0;
	protected Role role = null;

	protected boolean is_produce = false;
	protected boolean  is_addition = false;
	protected boolean  is_summary = false;
	protected boolean  is_foreveritem_shield = false;
	protected boolean  is_destroycar = false;
	protected boolean  is_startuseitem_gas = false;
	protected boolean  is_missiletolightning = false;
	protected boolean  is_autousemissile_time = false;
	protected SkillExecutor exec = null;
	
	/**
	 * Copies only the definition fields; role, exec and the kind flags stay unset until
	 * initWithRole is called on the copy.
	 */
	protected RoleSkill(RoleSkill r){
		this.skill_id = r.skill_id;
		this.describe = r.describe;
		this.arg_base[0] = r.arg_base[0];
		this.arg_base[1] = r.arg_base[1];
		this.arg_add[0] = r.arg_add[0];
		this.arg_add[1] = r.arg_add[1];
		
		this.skill_type = r.skill_type;
		this.unlock_level = r.unlock_level;

		this.init();
		this.applyLevel(r.level);
	}
	public RoleSkill(XDReader in) {
		// The first int in each skill record is read and discarded.
		in.readInt();
		this.skill_id = in.readInt();
		this.skill_type = in.readInt();
		this.arg_base[0] = in.readFloat();
		this.arg_base[1] = in.readFloat();
		this.unlock_level = in.readInt();
		this.arg_add[0] = in.readFloat();
		this.arg_add[1] = in.readFloat();
		this.describe = in.readString();
	}
	

	/**
	 * Negative levels leave all values unchanged.
	 */
	protected void applyLevel(int level){
		if(level < 0){
			return;
		}
		this.level = level;
		for(int i = 0; i < arg.length; i++ ){
			// For example, base 0.1, increment 0.02 and level 5 give arg 0.2, and arg_max is 0.1 +
			// 0.02 * 20 = 0.5.
			arg[i] = arg_base[i] + arg_add[i] * level;
			// 满级按20级计算
			arg_max[i] = arg_base[i] + arg_add[i] * 20;
		}
		applyNextLevel(level + 1);
	}
	
	protected void applyNextLevel(int level){
		if(level < 0){
			return;
		}
		// Only the first parameter is projected; at level 5 with the values above this is 0.1 +
		// 0.02 * 6 = 0.22.
		next_add = arg_base[0] + arg_add[0] * level;
	}

	
	public RoleSkill copy(){
		return new RoleSkill(this);
	}
	
	public void fresh(){
		
	}
	
	/**
	 * 取得技能作用参数
	 * @param index
	 * @return
	 */
	public float getArg(int index){
		// Needs initWithRole first, since role is null until then.
		return role.isMaxLevel() ? arg_max[index] : arg[index];
	}
	
	public float getArg1() {
		return role.isMaxLevel() ? arg_max[0] : arg[0];
	}
	
	public float getArg2() {
		return role.isMaxLevel() ? arg_max[1] : arg[1];
	}
	
	public long getLeftTime(){
		return isProduce() ? ((SkillProduce)exec).leftTime() : 0;
	}
	
	public float getNextAdd(){
		return next_add;
	}
	
	protected void init(){
		
	}
	
	public void initWithRole(Role r){
		this.role = r;
		// Checks run in order and stop at the first set mask, so produce outranks summary, which
		// outranks the rest.
		if((skill_type & RoleConstant.SKILL_MASK_PRODUCE) > 0){
			exec = new SkillProduce(this);
			is_produce = true;
		} else if((skill_type & RoleConstant.SKILL_MASK_SUMMARY) > 0){
			exec = new SkillSummary(this);
			is_summary = true;
		}else if((skill_type & RoleConstant.SKILL_MASK_FOREVERITEM) >0){
			exec = new SkillForeverItem(this);
			is_foreveritem_shield = true;
		}else if((skill_type & RoleConstant.SKILL_MASK_DESTORYCAR) >0){
			// Several kinds share the SkillForeverItem executor; only the flag set beside it tells
			// them apart.
			exec = new SkillForeverItem(this);
			is_destroycar = true;
		}else if((skill_type & RoleConstant.SKILL_MASK_AUTOUSEGAS) >0){
			exec = new SkillForeverItem(this);
			is_startuseitem_gas = true;
		}else if((skill_type & RoleConstant.SKILL_MASK_MISSILETOLIGHTNING) >0){
			exec = new SkillForeverItem(this);
			is_missiletolightning = true;
		}else if((skill_type & RoleConstant.SKILL_MASK_AUTOUSEMISSILE) >0){
			exec = new SkillForeverItem(this);
			is_autousemissile_time = true;
		}else{
			// A type with none of the masks above becomes an attribute addition.
			exec = new SkillAddition(this);
			is_addition = true;
		}
	}
	
	public boolean isAddition(){
		return is_addition;
	}
	
	
	public boolean isAutoUseMissileKill() {
		return is_autousemissile_time;
	}
	
	public boolean isDestroyCarKill() {
		return is_destroycar;
	}
	
	public boolean isEnable() {
		// Enabled once the skill's level reaches unlock_level, or whenever the role counts as max
		// level.
		return this.level >= unlock_level || role.isMaxLevel();
	}
	
	public boolean isForeverItemShield() {
		return is_foreveritem_shield;
	}
	
	public boolean isMissleTolightingKill() {
		return is_missiletolightning;
	}
	
	public boolean isProduce(){
		return is_produce;
	}
	
	public boolean isStartUseGasKill() {
		return is_startuseitem_gas;
	}
	
	public boolean isSummary(){
		return is_summary;
	}
	
	public String toNextString(){
		if(exec != null){
			return exec.toNextString();
		}
		// Used only when no executor is bound; the two-value array fills the format's arguments.
		return String.format(describe, arg);
	}
	
	@Override
	public String toString() {
		if(exec != null){
			return exec.toString();
		}
		return String.format(describe, arg);
	}
	
	public int unlockLevel() {
		return unlock_level;
	}
	
}
