/*
 * Strips buffs from the chosen targets and then heals those same targets with the NORMALCURE
 * effect, returning the cure event as the skill's result.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.google.gson.JsonObject;

/**
 * @brief TBBaptismAndCureSkill.java 洗礼，驱散并治疗队友
 */
public class TBBaptismAndCureSkill extends TBBaptismSkill{

    public TBBaptismAndCureSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
    }

    @Override
    protected TBSkillEvent HandlerSkill() {
        // Buff clearing runs first, on the targets_ already set by the cast; the cure then works
        // on the same list.
        ClearBuff();

        return ExecuteCure();
    }

    protected TBSkillEvent ExecuteCure(){
        // A null or empty target list yields no event.
        if(targets_ == null || targets_.size() == 0) return null;
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        TBSkillEffect skillEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALCURE);
        skillEffect.isMagic = skillInfo_.IsMagic();
        // With several targets, each one gets a copy of the base event that the effect fills and
        // that is attached as target data. With exactly one target, the effect fills the base
        // event itself.
        if(targets_.size() > 1){
            for(TBLogicAgent targetAgent : targets_){
                TBSkillEvent curEvent = new TBSkillEvent(skillEvent);
                curEvent = skillEffect.HandlerSkillEffect(agent_, targetAgent, skillValueData, curEvent);
                skillEvent.AddTargetData(curEvent);
            }
        }else{
            skillEvent = skillEffect.HandlerSkillEffect(agent_, targets_.get(0), skillValueData, skillEvent);
        }
        return skillEvent;
    }

}
