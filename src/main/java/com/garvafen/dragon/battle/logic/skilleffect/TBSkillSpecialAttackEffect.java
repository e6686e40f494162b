/*
 * Deals damage equal to a percentage of the target's HP attribute, without dodge, crit, block or
 * damage formulas, and records the result as the event's HP offset.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBSkillSpecialAttackEffect extends TBSkillEffect {
	@Override
	public TBSkillEvent HandlerSkillEffect(TBLogicAgent agent, TBLogicAgent target, JsonObject skillEffectEx,TBSkillEvent skillEvent) {
		int percentage = GsonTools.getIntValue(skillEffectEx,"value",0);
		int hpOffset = SpecialAttack(agent,target,percentage);
		skillEvent.SetTarget(target.GetId());
		skillEvent.SetHpOffset(hpOffset);
		return skillEvent;
	}

	public int SpecialAttack(TBLogicAgent agent, TBLogicAgent target, int percentage) {
		int hurt = 0;
		if( !target.IsImmuneHurt() ){
			// The hurt is a percentage of the target's own HP, so it scales with the
			// victim rather than the caster.
			hurt =  GetChangeAttributeValue(target,0,percentage,AgentAttributeType.HP);
		}
        // Immune targets still go through OnDirectHurt with 0. The caller stores whatever it
        // returns, and the event's hurt field is never set.
        return target.OnDirectHurt(agent,hurt);
	}
}
