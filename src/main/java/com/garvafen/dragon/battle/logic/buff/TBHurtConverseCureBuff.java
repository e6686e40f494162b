/*
 * Buff that heals its mount agent by a per-mille share of a given hurt value and records the heal
 * on the skill event; merges keep the stronger value in the current sign.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.tools.BJDebug;

public class TBHurtConverseCureBuff extends TBLogicBuff{

	public TBHurtConverseCureBuff(TBLogicSkill skill) {
		super(skill);
	}
	
	public void HandlerConverseBuff(int hurtValue,TBSkillEvent skillEvent){
		// Hurt 800 at value_ 250 heals 200; the product is truncated toward zero.
		int addHp = (int) (hurtValue*ConverseRate(value_));
		mountAgent_.DirectAddHp(addHp);
		
		if(skillEvent!=null){
			skillEvent.SetHpOffset(addHp);
		}
		
		BJDebug.Log("hur convert add hp: " + addHp);
	}
	
	@Override
	public void MergeBuff(TBLogicBuff buff){
		//新buff效果更强时,直接覆盖
		Boolean isPos = value_>=0;
		
		if((buff.GetValue()>value_&&isPos) || (buff.GetValue()<value_&&isPos==false)){
			value_ = buff.GetValue();
			lifeTurn_ = buff.GetLifeTurns();	
			
			SendMerge();
		}else if(buff.GetValue() == value_){
			super.MergeBuff(buff);
		}else{
			//不做处理
		}
		
	}

}
