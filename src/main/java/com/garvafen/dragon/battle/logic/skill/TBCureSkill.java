/*
 * Heals allies that are not at full HP. The target search drops full-HP agents, and the trigger
 * state reports NONECURE when none remain. A cast applies NORMALCURE to each remaining target and
 * sends the event to the battle. FindTargets runs once in the trigger check and again in the cast.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.List;

public class TBCureSkill extends TBNormalSkill{

    public TBCureSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        // Without a "findTargetType" entry the search uses TEAMMATELOWESTHP.
        findType_ = GsonTools.getIntValue(skillValueData, "findTargetType", FindTargetType.TEAMMATELOWESTHP);
    }

    @Override
    protected List<TBLogicAgent> FindTargets() {
        List<TBLogicAgent> targetAgents = super.FindTargets();
        if(targetAgents != null){
            // Iterates backwards so that removing an entry does not skip the next one. The list
            // from the base search is changed in place.
            for(int i = targetAgents.size() - 1; i >= 0; --i){
                TBLogicAgent curAgent = targetAgents.get(i);
                //治疗目标的血量必须还没满
                if(curAgent.IsFullHP()){
                    targetAgents.remove(i);
                }
            }
        }
        return targetAgents;
    }

    @Override
    public boolean CanTriggerSkill(TBSkillEvent event) {
        boolean canTrigger = super.CanTriggerSkill(event);
        if(canTrigger){
            int state = GetTriggerState();
            // Any state other than CASTRIGHTNOW, such as NONECURE, blocks the trigger.
            canTrigger = state == TBSkillStatue.CASTRIGHTNOW;
        }
        return canTrigger;
    }

    @Override
    public int GetTriggerState() {
        int triggerState = TBSkillStatue.CASTRIGHTNOW;
        // Runs a fresh target search each time the state is asked for; only a null or empty result
        // changes the state.
        List<TBLogicAgent> agents = FindTargets();
        if(agents == null || agents.size() <= 0){
            triggerState = TBSkillStatue.NONECURE;
        }
        return triggerState;
    }

    @Override
    protected TBSkillEvent DoCastImpl() {
        targets_ = FindTargets();
        return HandlerCure();
    }

    @Override
    public TBSkillEvent DoCastImpl(TBSkillEvent event) {
        targets_ = FindTargets(event);
        return HandlerCure();
    }

    protected TBSkillEvent HandlerCure(){
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        TBSkillEffect skillEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALCURE);
        skillEffect.isMagic = skillInfo_.IsMagic();
        // Several targets each get a copy of the base event, filled by the effect and attached as
        // target data; a single target has the effect fill the base event itself.
        if(targets_.size() > 1){
            for(TBLogicAgent targetAgent : targets_){
                TBSkillEvent curEvent = new TBSkillEvent(skillEvent);
                curEvent = skillEffect.HandlerSkillEffect(agent_, targetAgent, skillValueData, curEvent);
                skillEvent.AddTargetData(curEvent);
            }
        }else{
            skillEvent = skillEffect.HandlerSkillEffect(agent_, targets_.get(0), skillValueData, skillEvent);
        }

        // The event is sent to the battle here, so callers receive one that has already been
        // dispatched.
        battle_.SendEvent(skillEvent);
        return skillEvent;
    }

}
