/*
 * Package-private string keys for skill data fields. HP_KEY and LOSS_KEY are both "hp", so they
 * name the same entry, while GAIN_KEY uses "addHp".
 */
package com.garvafen.dragon.battle.logic.data;

class SkillKey {

	/**
	 * 治疗参数
	 */
	public static final String HP_KEY = "hp";
	public static final String LOSS_KEY = "hp";
	public static final String GAIN_KEY = "addHp";
	/**
	 * 目标参数
	 */
	public final static String TARGET_KEY = "target";

	/**
	 * 伤害参数
	 */
	public final static String HURT_KEY = "hurt";
	public final static String REBOUNDHURT_KEY = "reboundhurt";

	/**
	 * 闪避参数
	 */
	public final static String DODGE_KEY = "dodge";

	/**
	 * 暴击参数
	 */
	public final static String CRIT_KEY = "crit";

	/**
	 * 格挡参数
	 */
	public final static String BLOCKHURT_KEY = "blockHurt";

	/**
	 * 护甲参数
	 */
	public final static String ARMOR_KEY = "armor";

	/**
	 * 守护参数
	 */
	public final static String GUARD_KEY = "guard";

	/**
	 * 吸血参数
	 */
	public final static String VAMPIRE_KEY = "vampire";

}
