/*
 * Integer codes naming buff categories: 0 for none and 1 to 12 for the rest. Codes 1 to 7 have the
 * same values and names as in FilterType.
 */
package com.garvafen.dragon.battle.logic.data;

public class BuffCategory {
	public static final int NONE = 0;
	public static final int BLIND = 1; // 致盲
	public static final int SILENCE = 2; // 沉默
	public static final int STUN = 3; // 击晕
	public static final int ICE = 4; // 冰冻
	public static final int FIRE = 5; // 灼烧
	public static final int DEPRESSED = 6; // 衰弱
	public static final int MIASMA = 7; // 瘴气
	public static final int IMMUNE_DEBUFF = 8;
	public static final int IMMUNE_HURT = 9;
	public static final int IMMUNE_NORMALATTACK = 10;
	public static final int UNREVIVE = 11;
	public static final int SNEER = 12;
}
