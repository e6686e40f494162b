/*
 * Contiguous integer codes 0 to 10, one for each way of choosing a skill's targets.
 */
package com.garvafen.dragon.battle.logic.data;

public class FindTargetType {

	public static final int SKILLTARGET = 0;
	public static final int SELF = 1;
	public static final int TEAMMATE = 2;
	public static final int TEAMMATELOWESTHP = 3;
	public static final int ENEMYGOBAL = 4;
	public static final int ENEMYFRONT = 5;
	public static final int ENEMYBEHIND = 6;
	public static final int ENEMYFRONTROW = 7;
	public static final int ENEMYBEHINDROW = 8;
	public static final int ENEMYLOWESTHP = 9;
	public static final int DEADTEAMATE = 10;

}
