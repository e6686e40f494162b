/*
 * Holds two public static strings that any code can read or overwrite.
 */
package com.garvafen.dragon.battle.logic;

public class BattleVersion {
	public static String VersionName = "2015_6_5";
	public static String uid = "1000000";
}
