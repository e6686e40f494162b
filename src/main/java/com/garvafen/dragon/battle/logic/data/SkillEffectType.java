/*
 * Contiguous integer codes 1 to 7 naming kinds of skill effect; none of them is 0.
 */
package com.garvafen.dragon.battle.logic.data;

public class SkillEffectType {
	public static final int NORMALATTACK = 1;
	public static final int COMBOATTACK = 2;
	public static final int NORMALSKILL = 3;
	public static final int SPECIALSKILLATTACK = 4;
	public static final int NORMALCURE = 5;
	public static final int VAMPIRECURE = 6;
	public static final int CHANGEVAR = 7;
}
