/*
 * String keys for reading fields of a buff's JSON data, added to the keys inherited from
 * ValueDataKey.
 */
package com.garvafen.dragon.battle.logic.data;

public class BuffDataKey extends ValueDataKey {
	public static final String LIFE = "life"; // 剩余次数
	public static final String IS_ETERNITY = "iseternity"; // 永久
	public static final String SCRAPABLE = "scrapable"; // 是否可删除
	public static final String CATEGORY = "category";
	public static final String IS_DEBUFF = "isdebuff";
	public static final String IS_OVERLAP = "overlap";
	public static final String IS_INTERRUPT = "interrupt";

	public static final String BUFF_KIND = "buff_kind";
}
