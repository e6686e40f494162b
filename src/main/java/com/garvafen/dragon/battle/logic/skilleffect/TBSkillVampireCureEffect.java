/*
 * Converts a share of dealt hurt into healing. The first overload reads hurt from an event that an
 * attack has already filled, so it must run after that attack. The second scales hurt by the rate
 * and adds it straight to the target's HP.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;

public class TBSkillVampireCureEffect extends TBSkillEffect{
	
	public int HandlerVampireCureEffect(TBLogicAgent agent, TBLogicAgent target, int valueCd, TBSkillEvent skillEvent){
		int hurt = skillEvent.GetHurt();
		return HandlerVampireCureEffect(target,hurt,valueCd);
	}
	
	public int HandlerVampireCureEffect(TBLogicAgent target, int hurt, int valueCd) {
		BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
		// The product is truncated, so a small hurt can heal 0.
		int cureNum = (int)(battleParam.GetRate(valueCd) * hurt);
		target.DirectAddHp(cureNum);
		return cureNum;
	}
	
}
