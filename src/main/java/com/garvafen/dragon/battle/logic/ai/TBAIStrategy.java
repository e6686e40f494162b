/*
 * Base for AI skill strategies: binds the battle and resolves the team for one side at
 * construction, so subclasses work from myTeam_. Subclasses decide which skills that team offers
 * to the handler.
 */
package com.garvafen.dragon.battle.logic.ai;

import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.TBLogicTeam;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

import java.util.List;

public abstract class TBAIStrategy {

    protected TBLogicBattle battle_;
    protected TBLogicTeam myTeam_;

    public TBAIStrategy(TBLogicBattle battle, boolean isAttack) {
        battle_ = battle;
        // The battle must be non-null here, because the team is looked up immediately.
        myTeam_ = battle_.GetTeam(isAttack);
    }

    public abstract List<TBLogicSkill> GetAISkillList();

    protected boolean CanCastSkill() {
        return battle_.CanCastSkill() && myTeam_.IsAvailable();
    }
}
