/*
 * Numeric codes for how an effect value is applied: 0 adds it as a fixed amount, 1 to 11 scale it
 * by a percentage of a stat or rate, matching the numbering in ValueDataKey's VALUE_TYPE comment.
 */
package com.garvafen.dragon.battle.logic.data;

public class ValueType {
    // 叠加固定值
    public static final int VALUE = 0;
    // 百分百攻击力
    public static final int ATTACKRATE = 1;
    // 百分百防御力
    public static final int ARMORRATE = 2;
    // 百分百生命
    public static final int HPRATE = 3;
    // 百分百法术攻击力
    public static final int MAGICATTACKRATE = 4;
    // 百分百法术防御力
    public static final int MAGICARMORRATE = 5;
    // 百分百攻击速度
    public static final int ATTACKSPEEDRATE = 6;
    // 百分百闪避率
    public static final int DODGERATE = 7;
    // 百分百暴击率
    public static final int CRITRATE = 8;
    // 百分百格挡率
    public static final int BLOCKHURTRATE = 9;
    // 百分百行动伤害
    public static final int HURTRATE = 10;
    // 百分百受击伤害(10时受99%,90%时受91%)
    public static final int CASTHURTRATE = 11;
}
