/*
 * Buff holding an extra hurt rate, value_, that GetCastHurtRate returns for targets passing a
 * filter read as an int from extraData; merges keep the stronger value.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.data.FilterType;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBChangeCastHurtBuff extends TBLogicBuff{
	protected int filterType_ = 0;


	public TBChangeCastHurtBuff(TBLogicSkill skill){
		super(skill);
		JsonObject obj = this.skillInfo_.GetBuffData();
		this.filterType_ = GsonTools.getIntValue(obj, "extraData", 0);
	}
	
	/**
	 * 获取增伤的比例
	 * @param targetAgent 目标Agent
	 * @return 增伤比例
	 */
	public int GetCastHurtRate(TBLogicAgent targetAgent){
		// FilterType.NONE matches every target, DEBUFF needs any debuff on it, and other filters
		// are converted to a buff category it must carry; other targets get 0.
		int addHurt = 0;
		
		if(this.filterType_ != FilterType.NONE){
			if(this.filterType_ == FilterType.DEBUFF){
				//判断目标身上是否有任意debuff
				if(targetAgent.HasDebuff()){
					addHurt = value_;
				}
			}else {
				if(targetAgent.HasBuffCategory(TBFindTargetStrategy.GetInstance().ConvertBuffCategory(filterType_))){
					addHurt = value_ ;
				}
			}
		}else{
			addHurt = value_;
		}
		
		return addHurt;
	}
	
		@Override
		public void MergeBuff(TBLogicBuff buff){
			//新buff效果更强时,直接覆盖
			Boolean isPos = value_>=0;
			
			// At 200 a new 300 replaces it, and at -100 a new -150 does; the new lifetime is taken
			// even if shorter, and any other unequal value is ignored.
			if((buff.GetValue()>value_&&isPos) || (buff.GetValue()<value_&&isPos==false)){
				value_ = buff.GetValue();
				lifeTurn_ = buff.GetLifeTurns();	
				
				SendMerge();
			}else if(buff.GetValue() == value_){
				super.MergeBuff(buff);
			}
			else{
				//不做处理
		}
		
	}
}
