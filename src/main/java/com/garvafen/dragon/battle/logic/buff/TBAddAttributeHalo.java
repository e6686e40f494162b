/*
 * Halo that grants value_ only to agents whose IsAttack matches the stored mIsAttack flag and 0 to
 * the other side; unlike the base halo, IsAttack here returns the flag uninverted.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

public class TBAddAttributeHalo extends TBHalo{
	
	public TBAddAttributeHalo(TBLogicSkill skill){
		super(skill);
	}
	
	public boolean IsAttack(){
		return mIsAttack;
	}
	
	public int HandlerAgent(TBLogicAgent agent){
		if(agent.IsAttack() == mIsAttack){
			return this.value_;
		}
		
		return 0;
		
	}
}
