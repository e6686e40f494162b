/*
 * Picks at most one skill per call for the AI to cast and records it in the battle. Each strategy
 * supplies its side's castable skills, and an empty list is treated the same as none. When both
 * sides have candidates, the side is chosen by the first skill's priority, then by its agent's
 * current attack speed, with the defending side winning a full tie. One skill is then drawn at
 * random from the winning side's list using the action player's AI random value.
 */
package com.garvafen.dragon.battle.logic.ai;

import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

import java.util.List;

public class TBAIHandler {

    protected TBLogicBattle battle_ = null;
    protected TBAINormalStrategy attackStrategy_ = null;
    protected TBAIStrategy defendStrategy_ = null;

    public TBAIHandler(TBLogicBattle battle, TBAINormalStrategy attackStrategy, TBAIStrategy defendStrategy) {
        battle_ = battle;
        attackStrategy_ = attackStrategy;
        defendStrategy_ = defendStrategy;
    }

    public TBAINormalStrategy GetAttackStrategy() {
        return attackStrategy_;
    }

    public TBAIStrategy GetDefendStrategy() {
        return defendStrategy_;
    }

    public void Execute() {
        if (CanCastSkill()) {
            // Both lists are fetched before comparing, so each strategy's filtering runs on every
            // call that gets past the cast check.
            TBLogicSkill skill = GetCastSkill(GetAISkills(attackStrategy_), GetAISkills(defendStrategy_));
            if (skill != null) {
                battle_.RecordSkill(skill.GetAgent(), skill.GetSkillInfo().GetId());
            }
        }
    }

    protected boolean CanCastSkill() {
        return battle_ != null && battle_.CanCastSkill();
    }

    /**
     * Returns null rather than an empty list, so GetCastSkill only has to test for null to know a
     * side has nothing to cast.
     */
    protected List<TBLogicSkill> GetAISkills(TBAIStrategy strategy) {
        List<TBLogicSkill> skills = null;
        if (strategy != null) {
            skills = strategy.GetAISkillList();
            if (skills != null && skills.size() > 0) {
                return skills;
            }
        }
        return null;
    }

    /**
     * Only the first entry of each list is compared, so the lists are expected to arrive already
     * filtered to one priority and speed. Example: attack priority 3 against defend priority 5
     * returns the defend list; with equal priorities and attack speeds 120 against 100, the attack
     * list wins.
     */
    protected TBLogicSkill GetCastSkill(List<TBLogicSkill> attackSkills, List<TBLogicSkill> defendSkills) {
        TBLogicSkill skill = null;
        if (attackSkills == null && defendSkills == null) {
            return skill;
        }
        if (attackSkills != null && defendSkills != null) {
            List<TBLogicSkill> teamSkills = GetCastTeam(attackSkills, defendSkills,
                    attackSkills.get(0).GetSkillInfo().GetSkillPriority(), defendSkills.get(0).GetSkillInfo().GetSkillPriority());
            if (teamSkills == null) {
                teamSkills = GetCastTeam(attackSkills, defendSkills,
                        attackSkills.get(0).GetAgent().GetCurrentAttackSpeed(), defendSkills.get(0).GetAgent().GetCurrentAttackSpeed());
            }
            if (teamSkills == null) {
                teamSkills = defendSkills;
            }
            skill = GetCastSkill(teamSkills);
        } else if (attackSkills != null) {
            skill = GetCastSkill(attackSkills);
        } else {
            skill = GetCastSkill(defendSkills);
        }
        return skill;
    }

    protected TBLogicSkill GetCastSkill(List<TBLogicSkill> skills) {
        if (skills != null && skills.size() > 0) {
            if (skills.size() == 1) {
                return skills.get(0);
            }
            // The random value is scaled by the list size and truncated to an index: with 3
            // skills, a value of 0.6 gives 1.8, which becomes index 1.
            return skills.get((int) (battle_.GetActionPlayer().GetAIRandValue() * 1.0 * skills.size()));
        }
        return null;
    }

    /**
     * Returns null on a tie so the caller can fall through to the next comparison.
     */
    protected List<TBLogicSkill> GetCastTeam(List<TBLogicSkill> attackSkills, List<TBLogicSkill> defendSkills, int attackValue, int defendValue) {
        if (attackValue > defendValue) {
            return attackSkills;
        } else if (attackValue < defendValue) {
            return defendSkills;
        }
        return null;
    }
}
