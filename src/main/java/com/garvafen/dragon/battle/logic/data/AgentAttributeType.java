/*
 * Integer ids for agent attributes, passed to AgentInfo's GetAttributeByType and
 * ChangeAttributeByType; HURTRATE and CASTHURTRATE can be changed there but read back as 0 by
 * type.
 */
package com.garvafen.dragon.battle.logic.data;

public class AgentAttributeType {
	public static final int NONE = 0;
	
	// 物理攻击
	public static final int ATTACK = 1;
	
	// 物理防御
	public static final int ARMOR = 2;
	
	// 生命值
	public static final int HP = 3;
	
	// 法术攻击
	public static final int MAGICATTACK = 4;
	
	// 法术防御
	public static final int MAGICARMOR = 5;
	
	// 攻击速度
	public static final int ATTACKSPEED = 6;
	
	// 闪避
	public static final int DODGE  = 7;
	
	// 暴击
	public static final int CRIT = 8;
	
	// 格挡
	public static final int BLOCKHURT = 9;
	
	// 伤害影响
	public static final int HURTRATE = 10;
	
	//施法伤害影响
	public static final int CASTHURTRATE = 11;
}
