/*
 * Buff that adds value_ to the mount agent's hurt rate on mount and removes it on unmount.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

public class TBChangeHurtBuff extends TBLogicBuff{

	public TBChangeHurtBuff(TBLogicSkill skill){
		super(skill);
	}
	
	@Override
	protected void DoMount(){
		this.mountAgent_.ChangeHurtRate(value_);
	}
	
	@Override
	public void MergeBuff(TBLogicBuff buff){
		//新buff效果更强时,直接覆盖
		Boolean isPos = value_>=0;
		
		if((buff.GetValue()>value_&&isPos) || (buff.GetValue()<value_&&isPos==false)){
			// Only the difference is applied, e.g. 100 to 250 adds 150, so the agent holds exactly
			// value_ and DoUnMount's -value_ cancels it.
			int offSet = buff.GetValue()-value_;
			mountAgent_.ChangeHurtRate(offSet);	
				
			value_ = buff.GetValue();
			lifeTurn_ = buff.GetLifeTurns();	
			
			SendMerge();
		}else if(buff.GetValue() == value_){
			super.MergeBuff(buff);
		}else{
			//不做处理
		}
		
	}
	
	@Override
	protected void DoUnMount(){
		this.mountAgent_.ChangeHurtRate(-value_);
	}
}
