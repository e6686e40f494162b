/*
 * Plain attack that hits the single target picked by the attack-target strategy with the
 * NORMALATTACK effect, then broadcasts the resulting event. Subclasses can return several targets
 * from FindTargets. In that case each target is resolved on its own copy of the event, and the
 * copies are collected as target data of one event.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TBNormalAttack extends TBLogicSkill {
	/**
	 * Fetched once in the constructor and reused on every cast.
	 */
	protected TBSkillEffect skillEffect = null;
	
	public TBNormalAttack(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
		
		// 一般普通伤害
		skillEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALATTACK);
	}
	
	protected List<TBLogicAgent> FindTargets(){
		TBLogicAgent enemy = TBFindTargetStrategy.GetInstance().FindAttackTarget(agent_);
		List<TBLogicAgent> list = new ArrayList<TBLogicAgent>();
		
		// When there is no target, the list stays empty, which makes DoCastImpl return null
		// without sending any event.
		if(enemy != null){
			list.add(enemy);
		}
		return list;
	}
	
	protected TBSkillEvent DoCastImpl()
    {
		List<TBLogicAgent> agents = this.FindTargets();
        if (agents == null || agents.size() <= 0)
        {
            return null;
        }

        // 根据找到的目标做操作
        skillEffect.isMagic = skillInfo_.IsMagic();
        TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        if (agents.size() > 1)
        {
            for (TBLogicAgent agent : agents)
            {
                // Each target gets a fresh copy of the base event, so per-target results stay
                // separate before being attached.
                TBSkillEvent curEvent = new TBSkillEvent(skillEvent);
                TBSkillEvent hurtStruct = skillEffect.HandlerSkillEffect(agent_, agent, skillValueData, curEvent);
                skillEvent.AddTargetData(hurtStruct);
            }
        }
        else
        {
            // With one target, the handler's returned event replaces the base event entirely.
            skillEvent  = skillEffect.HandlerSkillEffect(agent_, agents.get(0), skillValueData, skillEvent);
        }

        battle_.SendEvent(skillEvent);
        return skillEvent;
    }
}
