package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillChangeVarEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

/**
 * Buff that applies a rate change to one attribute only while the mount agent's HP is
 * below a threshold taken from extraData.
 */
public class TBAutoAjustPropBuff extends TBLogicBuff{
	protected TBSkillChangeVarEffect skillEffect_ = null;
	protected int changeVar;	//按原始属性的产生的效果
	protected int limitHp;		//按原始血量产生的效果

	public TBAutoAjustPropBuff(TBLogicSkill skill) {
		super(skill);
		
		skillEffect_ = (TBSkillChangeVarEffect)TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.CHANGEVAR);
		if(skillEffect_ == null){
			BJDebug.LogCR("should create skill effect !");
		}
		
		// Throws NullPointerException if effect 7 was not found, since the null check above only
		// logs.
		skillEffect_.isMagic = isMagic_;
	}
	
	
	@Override
	protected void DoMount(){
		skillEffect_.isMagic = isMagic_;

		//value_是一个比例,在初始化阶段获取改变属性的值 ==> changeVar
		changeVar = skillEffect_.GetChangeAttributeValue(mountAgent_, 0, value_, mValueType);
		
		//提取Item中extraData的值作为须调整的血量 ==> limitHp
		JsonObject obj = skillInfo_.GetBuffData();
		// extraData is read as an int rate, defaulting to 1000 when absent.
		int rate = GsonTools.getIntValue(obj, "extraData", 1000);
		limitHp = skillEffect_.GetChangeAttributeValue(mountAgent_, 0, rate, AgentAttributeType.HP);
	}
	
	/**
	 * Returns 0 for any other attribute type or once HP reaches limitHp.
	 */
	public float GetChangePropValue(int propType){
		if(propType==this.mValueType && CanChangeProp()){
			return changeVar;
		}else{ //不符合条件
			return 0;
		}
	}
	
	protected boolean CanChangeProp(){
		return this.mountAgent_.GetAttributeByType(AgentAttributeType.HP) < limitHp;
	}

}
