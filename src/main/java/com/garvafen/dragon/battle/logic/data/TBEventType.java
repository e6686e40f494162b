package com.garvafen.dragon.battle.logic.data;

// 事件表现类型
public class TBEventType {
    // 技能
    public static final int SKILL = 0;
    // 奥义技能
    public static final int SUITSKILL = 1;
    // Buff挂载
    public static final int BUFFMOUNT = 2;
    // Buff生效
    public static final int BUFFPLAY = 3;
    // Buff卸载
    public static final int BUFFUNMOUNT = 4;
    // 光环挂载
    public static final int HALOMOUNT = 5;
    // 光环卸载
    public static final int HALOUNMOUNT = 6;
    // 防守
    public static final int POSTDEFEND = 7;
    // 死亡
    public static final int DIE = 8;
}
