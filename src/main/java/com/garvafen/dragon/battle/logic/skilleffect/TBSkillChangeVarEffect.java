/*
 * Changes the target attribute picked by changeType by a rate, and returns the amount the target's
 * info reports.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;

public class TBSkillChangeVarEffect extends TBSkillEffect{

	public float ChangeVarEffectByRate(TBLogicAgent target, int rate, int changeType) {
		float effectValue = target.GetInfo().ChangeAttributeByType(changeType,rate);
		return effectValue;
	}
}
