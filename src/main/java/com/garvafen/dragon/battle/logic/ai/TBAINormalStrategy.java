/*
 * Supplies one team's candidate skills to the AI handler by narrowing that team's castable skills,
 * first by priority and then by speed. The attacking side returns null unless the battle context
 * is in auto mode, while the defending side always offers candidates.
 */
package com.garvafen.dragon.battle.logic.ai;

import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

import java.util.List;

public class TBAINormalStrategy extends TBAIStrategy {

    /**
     * Kept here because the base class only uses the flag to look up the team and does not store
     * it.
     */
    protected boolean mIsAttack;

    public TBAINormalStrategy(TBLogicBattle battle, boolean isAttack) {
        super(battle, isAttack);
        mIsAttack = isAttack;
    }

    @Override
    public List<TBLogicSkill> GetAISkillList() {
        List<TBLogicSkill> skills = null;

        // The early return gives null, which the handler treats as this side having no skills.
        if(!TBBattleContext.GetInstance().IsAuto() && mIsAttack){
            return skills;
        }

        skills = FilterSkills(myTeam_.GetCanCastSkills());
        return skills;
    }

    protected List<TBLogicSkill> FilterSkills(List<TBLogicSkill> skills) {
        List<TBLogicSkill> logicSkills = myTeam_.FilterSKillsWithPriority(skills);
        logicSkills = myTeam_.FilterSKillsWithSpeed(logicSkills);
        return logicSkills;
    }
}
