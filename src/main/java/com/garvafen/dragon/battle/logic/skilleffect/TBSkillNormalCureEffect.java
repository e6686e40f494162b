/*
 * Heals a target and records the HP change on the event. The JSON value is either a flat cure
 * base, when valueType is VALUE, or a rate applied to the target's HP attribute. Either way, the
 * base goes through the battle parameters' cure formula along with the caster's magic attack. The
 * target's OnCure then decides the final HP offset.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.data.ValueType;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBSkillNormalCureEffect extends TBSkillEffect {
	@Override
	public TBSkillEvent HandlerSkillEffect(TBLogicAgent agent, TBLogicAgent target, JsonObject skillEffectEx,TBSkillEvent skillEvent) {
		int type = GsonTools.getIntValue(skillEffectEx,"valueType",0);
		int jsonValue = GsonTools.getIntValue(skillEffectEx,"value",0);
		int cureValue = jsonValue;
		if(type != ValueType.VALUE){
			BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
			// The cure rate applies to the target's HP, not the caster's.
			int attributeValue = target.GetAttributeByType(AgentAttributeType.HP,false);
			// If GetRate returns 0.1 and the target's HP attribute is 2000, the base is 200 before
			// the cure formula.
			cureValue = (int)(battleParam.GetRate(jsonValue) * attributeValue);
		}
		return CureAgent(agent, target, cureValue,skillEvent);
	}

	protected TBSkillEvent CureAgent(TBLogicAgent agent, TBLogicAgent target, int base,TBSkillEvent skillEvent) {
		int offset = CureAgent( agent,base);
		// The event stores what OnCure returns, not the computed cure, and its hurt field is left
		// untouched.
		int hpOffset = target.OnCure(agent,offset);
		skillEvent.SetTarget(target.GetId());
		skillEvent.SetHpOffset(hpOffset);
		return skillEvent;
	}

	protected int CureAgent(TBLogicAgent agent, int base) {
		BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
		// Passes 0 instead of magic attack when isMagic is false.
		int effectValue = battleParam.CalCuerAddHp( base, 
                isMagic ? agent.GetMagicAttack() : 0 );
		return effectValue;
	}

}
