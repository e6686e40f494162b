/*
 * Shield buff that absorbs incoming hurt up to hpArmor_, sized as a fixed value or as a per-mille
 * share of the mount agent's HP, and ends its life once the shield is used up.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.ValueType;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.tools.GsonTools;

public class TBHpArmorBuff extends TBLogicBuff{
	protected int hpArmor_ = 0;
	//是否固定值 valueType为0时为固定护盾,否则为比例护盾
	protected Boolean isValue_ = false;	
	
	public TBHpArmorBuff(TBLogicSkill skill) {
		super(skill);
		
		int valueType = GsonTools.getIntValue(this.skillInfo_.GetBuffData(), "valueType", 0);
		isValue_ = valueType==ValueType.VALUE?true:false;
		
		hpArmor_ = value_;
	}
	
	@Override
	public void MergeBuff(TBLogicBuff buff){
		//覆盖生命周期和护盾血量
		lifeTurn_ = buff.GetLifeTurns();
		// The new shield replaces what remains, sized with this buff's isValue_.
		hpArmor_ = GetHpArmor(buff.GetValue());
	}
	
	@Override
	protected void DoMount(){
		hpArmor_ = GetHpArmor(value_);
	}
	
	/**
	 * Armor 500: hurt 200 leaves 300 and returns 0; hurt 700 returns 200 and sets lifeTurn_ to 0;
	 * equal hurt also ends it, returning 0.
	 */
	public int OnChangeHurt(int hurt){
		int deltaValue = hpArmor_ - hurt;
		
		if(deltaValue > 0){
			hpArmor_ = deltaValue;
			deltaValue = 0;
		}else{
			hpArmor_ = 0;
			lifeTurn_ = 0;
		}
		
		return -deltaValue;
	}
	
	/**
	 * HP 10000 with value 150 gives 1500, truncated to int.
	 */
	protected int GetHpArmor(int value){
		if(isValue_ == false){
			//value是千分比
			return (int) (mountAgent_.GetAttributeByType(AgentAttributeType.HP,false)*value*1.0f/1000);
		}
		else{
			return value;
		}
	}
}
