/*
 * Lazily creates a single shared factory that builds an AI handler pairing an attacking-side and a
 * defending-side normal strategy over the same battle.
 */
package com.garvafen.dragon.battle.logic.ai;

import com.garvafen.dragon.battle.logic.TBLogicBattle;

public class TBAIBattleHandlerFactory {

    protected static TBAIBattleHandlerFactory instance_ = null;

    public static TBAIBattleHandlerFactory GetInstance() {
        if (instance_ == null)
            instance_ = new TBAIBattleHandlerFactory();
        return instance_;
    }

    protected TBAIBattleHandlerFactory() {
    }

    public TBAIHandler Create(TBLogicBattle battle, int bossType) {
        // The boolean picks the side: true binds the strategy to the attacking team, false to the
        // defending team.
        TBAINormalStrategy attackStrategy = new TBAINormalStrategy(battle, true);
        TBAINormalStrategy defendStrategy = new TBAINormalStrategy(battle, false);
        return new TBAIHandler(battle, attackStrategy, defendStrategy);
    }

}
