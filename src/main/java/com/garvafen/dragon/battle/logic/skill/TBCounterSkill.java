/*
 * Strikes back at whoever cast a skill at the owner. A trigger needs an event cast by another
 * agent. The cast then targets that event's caster, checks the configured value and runs the base
 * HandlerSkill. Buffs go either to the owner or to the counter target.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief TBCounterSkill.java 反击技能
 *
 * 反击对方的技能
 */
public class TBCounterSkill extends TBNormalSkill{
    public TBCounterSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
    }

    /**
     * Once the base checks pass, only an event cast by another agent triggers the counter.
     */
    @Override
    public boolean CanTriggerSkill(TBSkillEvent event) {
        boolean canTrigger = super.CanTriggerSkill(event);
        if(canTrigger){//基本条件
            if(event != null){
                int castId = event.GetCastId();
                //自身丢出的技能不可发动
                if(castId == agent_.GetId()) return false;
                return true;
            }
            //其余情况同样不触发
            canTrigger = false;
        }
        return canTrigger;
    }

    @Override
    public TBSkillEvent DoCastImpl(TBSkillEvent event) {
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        // targets_ is replaced on every cast with the caster of the triggering event, or null when
        // there is none.
        targets_ = FindCountTarget(event);
        int skillValue = GsonTools.getIntValue(skillValueData, "value", -1);
        // A missing "value" key reads as -1 and cancels the counter with no event.
        if(skillValue == -1) return null;
        if(targets_ == null || targets_.size() == 0) return null;

        BJDebug.Log("<color=yellow>反击技能</color>\n"
                + "agent: " + agent_.GetAgentName() + "\n"
                + "skill: " + skillInfo_.GetName() + "\n"
                + "cast id: "+ agent_.GetId() + "\n"
        );

        return HandlerSkill();
    }

    @Override
    protected List<TBLogicAgent> GetMountBuffAgent() {
        List<TBLogicAgent> targets = null;
        // With buff find type SELF the buff goes on the owner; any other type reuses the counter
        // target.
        if(buffFindType_ == FindTargetType.SELF){
            targets = new ArrayList<>();
            targets.add(agent_);

        }else{
            targets = targets_;
        }
        return targets;
    }

    protected List<TBLogicAgent> FindCountTarget(TBSkillEvent event){
        List<TBLogicAgent> targetList = null;
        if(event != null){
            int castId = event.GetCastId();
            //自身无需放反击技能
            if(castId == agent_.GetId()) return targetList;

            TBLogicAgent targetAgent = battle_.GetAgent(castId);
            targetList = new ArrayList<>();
            targetList.add(targetAgent);
        }
        return targetList;
    }
}
