/*
 * Damage skill that follows each hit with a vampire cure aimed at the caster. Targets come from
 * TBNormalSkill's configured search. HandlerSkill applies the NORMALSKILL damage effect with the
 * value data, then applies the VAMPIRECURE effect with a fixed value of 1000, feeding it the
 * damage event just produced.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillVampireCureEffect;
import com.google.gson.JsonObject;

/**
 * 吸血技能
 * 附带血量伤害的同时, 还具有吸血的效果, 需要单独处理
 * 
 */
public class TBVampireSkill extends TBNormalSkill {

	protected TBSkillVampireCureEffect vampireEffct = null;
	
	public TBVampireSkill(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
		
		// The factory result is cast to the vampire effect class, so the VAMPIRECURE entry must be
		// of that type or construction throws.
		vampireEffct = (TBSkillVampireCureEffect)TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.VAMPIRECURE);
	}
	
	protected TBSkillEvent HandlerSkill()
    {
        // 根据找到的目标做操作
		vampireEffct.isMagic = skillInfo_.IsMagic();
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        // 吸血效果没有利用技能数据里面的数值, 而是固定比例
        TBSkillEffect skillEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALSKILL);
        skillEffect.isMagic = skillInfo_.IsMagic();

        TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        if (targets_.size() > 1)
        {
            for (TBLogicAgent agent : targets_)
            {
                TBSkillEvent curEvent = new TBSkillEvent(skillEvent);
                // 先生成一个表示减血状态的skillEvent
                TBSkillEvent curSkillEvent = skillEffect.HandlerSkillEffect(agent_, agent, skillValueData, curEvent);

                // Runs once per target, with the caster as both source and target and with that
                // target's damage event, before the event is attached to the combined result.
                vampireEffct.HandlerVampireCureEffect(agent_, agent_, 1000, curSkillEvent);
                skillEvent.AddTargetData(curSkillEvent);
            }
        }
        else
        {
            // 先生成一个表示减血状态的skillEvent
            skillEvent  = skillEffect.HandlerSkillEffect(agent_, targets_.get(0), skillValueData, skillEvent);

            // In the single-target case, the returned damage event is passed in, and it also
            // becomes the skill's result.
            vampireEffct.HandlerVampireCureEffect(agent_, agent_, 1000, skillEvent);
        }

        return skillEvent;
    }
}
