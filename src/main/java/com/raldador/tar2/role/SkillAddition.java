/*
 * Turns an addition skill's low type bits into a four-slot attribute bonus that
 * Role.getAttrAddition sums.
 */
package com.raldador.tar2.role;

public class SkillAddition extends SkillExecutor {

	public SkillAddition(RoleSkill r) {
		super(r);
		init();
	}
	
	public float[] getAddition(){
		float[] arr = {0, 0, 0, 0};
		if(skill.isEnable()){
			int type = skill.skill_type;
			int index = 0;
			// 从高位到低位依次取类型位，最多取两个参数
			for(int i = 3; i >= 0; i--){
				int val = type & (1 << i);
				if(val > 0){
					arr[i] = skill.getArg(index++);
				}
				if(index >= 2){
					break;
				}
			}
		}
		return arr;
	}
	
	@Override
	protected void init() {
		super.init();
	}
	
	@Override
	public String toString() {
		// Values print as rounded percentages, so 0.155 shows as 16.
		return String.format(skill.describe, Math.round(skill.getArg1() * 100), Math.round(skill.getArg2() * 100));
	}

}
