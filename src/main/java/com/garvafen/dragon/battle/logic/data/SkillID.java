/*
 * Fixed skill id constants. SUIT_START and SUIT_END form a pair of bounds, 600 and 700, while the
 * others each name a single id.
 */
package com.garvafen.dragon.battle.logic.data;

public class SkillID {

	public static final int SUIT_START = 600;
	public static final int SUIT_END = 700;
	public static final int BAPTISMANDCURE = 90001;

	public static final int TRANSFER = 700151;

	public static final int VAMPIRE_1 = 700189;
	public static final int VAMPIRE_2 = 700229;
	public static final int VAMPIRE_3 = 7002191;
	public static final int COMBO = 700271;
	public static final int BAPTISMANDHURT = 700099;

}
