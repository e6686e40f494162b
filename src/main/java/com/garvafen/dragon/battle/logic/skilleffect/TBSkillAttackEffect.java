/*
 * Reads valueType and value from the effect JSON and sends them down one of the base class's two
 * skill-damage paths; neither path rolls dodge, crit or block.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.data.ValueType;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBSkillAttackEffect extends TBSkillEffect{
	@Override
	public TBSkillEvent HandlerSkillEffect(TBLogicAgent agent, TBLogicAgent target, JsonObject skillEffectEx, TBSkillEvent skillEvent) {
		int type = GsonTools.getIntValue(skillEffectEx,"valueType",0);
		int value = GsonTools.getIntValue(skillEffectEx,"value",0);
		// A VALUE type passes value in as the fixed damage base; any other type is used as an
		// attribute type, whose caster attribute is scaled by value as a rate.
		return type == ValueType.VALUE 
				? HandlerSkillAttackTwoEffect(agent, target, value,skillEvent)
				: HandlerSkillAttackOneEffect(agent,target,value,skillEvent,type);
	}
}
