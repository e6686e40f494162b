/*
 * Halo that yields value_ for agents whose IsAttack differs from mIsAttack and 0 for agents on the
 * matching side.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

public class TBChangeBuffEffectHalo extends TBHalo{
	public TBChangeBuffEffectHalo(TBLogicSkill skill){
		super(skill);
	}
	
	public int HandlerAgent(TBLogicAgent agent){
		if(agent.IsAttack() != mIsAttack){
			return value_;
		}
		
		return 0;
		
	}
}
