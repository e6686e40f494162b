/*
 * Heals the skill owner itself each time this follow-up skill fires. It applies the NORMALCURE
 * effect with the skill's value data and magic flag, and returns the new cure event rather than
 * merging it into the triggering attack.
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
 * @file TBAttachCureSkill.java 追加治疗技能
 */
public class TBAttachCureSkill extends TBAttachSkill{

    public TBAttachCureSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
    }

    @Override
    protected TBSkillEvent HandlerSkill(TBSkillEvent event) {
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        TBSkillEffect skillEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALCURE);
        skillEffect.isMagic = skillInfo_.IsMagic();
        // Caster and target are both agent_, so attachTargets and the triggering event play no
        // part in who is healed.
        skillEvent = skillEffect.HandlerSkillEffect(agent_, agent_, skillValueData, skillEvent);
        return skillEvent;
    }
}
