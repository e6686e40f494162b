/*
 * Integer codes for filter conditions, with 0 for none; codes 1 to 7 repeat the values of the
 * matching BuffCategory names.
 */
package com.garvafen.dragon.battle.logic.data;

public class FilterType {

	public static final int NONE = 0;
	public static final int BLIND = 1;
	public static final int SILENCE = 2;
	public static final int STUN = 3;
	public static final int ICE = 4;
	public static final int FIRE = 5;
	public static final int DEPRESSED = 6;
	public static final int MIASMA = 7;
	public static final int CRIT = 8;
	public static final int DEAD = 9;
	public static final int DEBUFF = 10;
}
