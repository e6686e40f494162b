/*
 * Integer codes 1 to 9 for when a skill is cast; SkillInfo.IsNormal and IsMain test a skill
 * against NORMAL and MAIN.
 */
package com.garvafen.dragon.battle.logic.data;

public class SkillCastWay {

	public static final int START = 1;
	public static final int NORMAL = 2;
	public static final int ATTACK = 3;
	public static final int PREATTACK = 4;
	public static final int POSTATTACK = 5;
	public static final int MAIN = 6;
	public static final int DEAD = 7;
	public static final int ARISE = 8;
	public static final int UNDERATTACKED = 9;
}
