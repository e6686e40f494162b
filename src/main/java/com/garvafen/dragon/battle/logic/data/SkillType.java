/*
 * Integer codes for skill types: NONE is 0, the regular types run from 100 to 111, and SPECIAL is
 * 900. SkillInfo's agent constructor uses ATTACK.
 */
package com.garvafen.dragon.battle.logic.data;

public class SkillType {

	public static final int NONE = 0;
	public static final int ATTACK = 100;
	public static final int NORMAL = 101;
	public static final int EMPTY = 102;
	public static final int TURNATTACK = 103;
	public static final int COUNTER = 104;
	public static final int ATTACH = 105;
	public static final int CURE = 106;
	public static final int BAPTISM = 107;
	public static final int ATTACHCURE = 108;
	public static final int TALENT = 109;
	public static final int REVIVE = 110;
	public static final int HALO = 111;

	public static final int SPECIAL = 900;

}
