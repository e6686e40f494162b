/*
 * Integer codes for kinds of buff; SkillInfo compares its buff type with NONE to decide whether to
 * read buff data. The codes are not contiguous: 2 and 5 to 8 are undefined, and SPECIAL is 90.
 */
package com.garvafen.dragon.battle.logic.data;

public class BuffType {

	public static final int NONE = 0;
	public static final int STATE = 1;
	public static final int SPECIALHURT = 3;
	public static final int CHANGEHURT = 4;
	public static final int HPARMOR = 9;
	public static final int REBOUNDHURT = 10;
	public static final int VAMPIRE = 11;
	public static final int HURTCONVERSECURE = 12;
	// 已给于的所有伤害都转为治疗
	public static final int CHANGECASTHURT = 13;
	public static final int REVIVE = 14;
	// 复活
	public static final int AUTOAJUSTPROP = 15;
	// 自动调节属性
	public static final int CHANGEPROP = 16;
	// 属性变化

	public static final int SPECIAL = 90; // 特殊buff

}
