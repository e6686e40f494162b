package com.garvafen.dragon.battle.logic.data;

// 回合战斗结果
public class TBBattleResult {
    // 战斗回合无开始战斗效果
    public static final int NONE = 0;
    // 战斗回合攻方胜利
    public static final int WIN = 2;
    // 战斗回合攻方失败
    public static final int LOSE = 1;
    // 战斗回合攻守双方同归于尽
    public static final int TIED = 3;
}
