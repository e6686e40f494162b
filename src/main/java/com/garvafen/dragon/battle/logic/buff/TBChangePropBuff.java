/*
 * Buff that changes attributes by rate through the change-var skill effect, either a single
 * attribute (mValueType with value_) or, when extraData lists valueTypes and values, several
 * attributes held in mAllValues by type. Mount applies the amounts, a stronger merge applies only
 * the differences, and unmount applies their negation.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillChangeVarEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TBChangePropBuff extends TBLogicBuff{
	class ExtraDataKey{
		public final static String VALUE_TYPES = "valueTypes";
		public final static String VALUES = "values";
	}
	protected boolean mSingle = true;
	protected int attributeType_;	
	protected TBSkillChangeVarEffect skillEffect_ = null;
	/**
	 * Indexed by attribute type, so every type used must lie in 0 to 9.
	 */
	protected int[] mAllValues = new int[]{0,0,0,0,0,0,0,0,0,0};
	public TBChangePropBuff(TBLogicSkill skill) {
		super(skill);
		InitAttributeData();
		
		attributeType_ = mValueType;
		
		// Runs after InitAttributeData, so in multi mode it overwrites any extraData amount for
		// mValueType with value_.
		mAllValues[mValueType] = value_;
		
		skillEffect_ = (TBSkillChangeVarEffect)TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.CHANGEVAR);
		if(skillEffect_ == null){
			BJDebug.LogCR("should create skill effect !");
		}
	}
	
	
	
	@Override
	protected void DoMount(){
		skillEffect_.isMagic = isMagic_;
		ChangeVar(false);
	}
	
	@Override
	public void MergeBuff(TBLogicBuff buff){
		skillEffect_.isMagic = isMagic_;
		//新buff效果更强时,直接覆盖
		Boolean isPos = value_>=0;
		
		// Strength is judged on value_ alone even in multi mode; the incoming buff must be a
		// TBChangePropBuff for the cast below.
		if((buff.GetValue()>value_&&isPos) || (buff.GetValue()<value_&&isPos==false)){
			TBChangePropBuff buffTmp = (TBChangePropBuff) buff;
			if(buffTmp != null){
				if(mSingle){
					int offSet = buff.GetValue()-value_;
					skillEffect_.ChangeVarEffectByRate(mountAgent_, offSet, this.attributeType_);
				}else{
					int[] offsets = GetOffSetAttribute(buffTmp);
					// Index 0 is skipped. If this buff holds 100 at type 2 and the new one 150 at
					// 2 and 50 at 3, +50 is applied to both, and mAllValues takes the new amounts
					// so unmount removes exactly what was applied.
					for(int i=1;i<10;i++){
						if(offsets[i] == 0){
						}else{
							int offSet = offsets[i];
							
							skillEffect_.ChangeVarEffectByRate(mountAgent_, offSet, i);
						}
						mAllValues[i] += offsets[i];
					}
				}
			}
			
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
		skillEffect_.isMagic = isMagic_;
		ChangeVar(true);
	}
	
	protected void InitAttributeData(){
		JsonObject obj = skillInfo_.GetBuffData();
		JsonObject extraData = GsonTools.getJsonObject(obj, "extraData");
		// Without extraData the buff stays in single mode.
		if(extraData == null){
			return;
		}
		
		if(extraData.isJsonNull()){
			return;
		}
		
		JsonArray valueTypes = extraData.getAsJsonArray(ExtraDataKey.VALUE_TYPES);
		JsonArray values = extraData.getAsJsonArray(ExtraDataKey.VALUES);
		
		this.mSingle = false;
		// values is read at the same indexes as valueTypes, so it needs at least as many entries.
		for(int i=0;i<valueTypes.size();i++){
			int attributeType = valueTypes.get(i).getAsInt();
			int changeValue = values.get(i).getAsInt();
			mAllValues[attributeType] = changeValue;
		}
	}
	
	
	protected void ChangeVar(boolean isUnMount){
		if(mSingle){
			int changeVarValue = value_;
			if(isUnMount){
				changeVarValue = -value_;
			}
			skillEffect_.ChangeVarEffectByRate(mountAgent_, changeVarValue, attributeType_);
		}else{
			// Starts at 1, so an amount stored at index 0 is never applied or removed.
			for(int i=1;i<10;i++){
				
				int value = isUnMount?(-mAllValues[i]):(mAllValues[i]);
				if(value == 0){
					continue;
				}
				
				skillEffect_.ChangeVarEffectByRate(mountAgent_, value, i);
			}
		}
	}
	
	protected int[] GetOffSetAttribute(TBChangePropBuff buff){
		int[] offSets = new int[]{0,0,0,0,0,0,0,0,0,0};
		
		for(int i=0;i<offSets.length;i++){
			offSets[i] = buff.mAllValues[i] - this.mAllValues[i];
		}
		return offSets;
	}

}
