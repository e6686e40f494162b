/*
 * Buff that casts a second skill, described in its extraData, every few settles: each settle
 * either advances a counter or, once the counter reaches the wait count, casts and resets it.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkillFactory;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBBuffCastSkillBuff extends TBLogicBuff {
	protected int waitTurnCount_ = 0;
	protected int counter = 0;
	protected TBLogicSkill castSkill_ = null;
	protected JsonObject skillData_ = null;

	
	class ExtraDataKey{
		public final static String WAIT_COUNT = "wait";
		public final static String SKILL_DATA = "skillData";
	}
	
	public TBBuffCastSkillBuff(TBLogicSkill skill) {
		super(skill);
		
		// Requires an "extraData" object in the buff data; a missing "wait" means 0.
		JsonObject extraData = skillInfo_.GetBuffData().getAsJsonObject("extraData");
		
		waitTurnCount_ = GsonTools.getIntValue(extraData, ExtraDataKey.WAIT_COUNT, 0);
		skillData_ = extraData.getAsJsonObject(ExtraDataKey.SKILL_DATA);
	}
	
	@Override
	protected boolean OnSettleBuffImpl(){
		// With wait 2, two settles raise counter to 1 and 2 and the third casts, so the skill
		// fires every wait+1 settles.
		if(this.counter >= this.waitTurnCount_){
			TBLogicSkill castSkill = this.CreateCastSkill();
			castSkill.DoCast();
			this.counter = 0;
		}else{
			++this.counter;
		}
		return true;
	}
	
	/**
	 * Created once from skillData_ for castAgent_ and reused on later casts.
	 */
	protected TBLogicSkill CreateCastSkill(){
		if(this.castSkill_ == null){
			BJDebug.LogCR("skillInfo ctr");
			SkillInfo newSkillInfo = new SkillInfo(skillData_);
			this.castSkill_ = TBLogicSkillFactory.GetInstance().CreateSkill(newSkillInfo, this.castAgent_);
		}
		return this.castSkill_;
	}

}
