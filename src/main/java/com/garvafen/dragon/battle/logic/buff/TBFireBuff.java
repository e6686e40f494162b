/*
 * Damage-over-time buff: each settle makes a special attack from the caster on the mount agent
 * with strength value_, plus a halo bonus for the FIRE category; merges keep only the larger
 * value.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.BuffCategory;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillSpecialAttackEffect;

public class TBFireBuff extends TBLogicBuff {
	TBSkillSpecialAttackEffect skillEffect = null;
	
	public TBFireBuff(TBLogicSkill skill) {
		super(skill);
		
		skillEffect = (TBSkillSpecialAttackEffect)TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.SPECIALSKILLATTACK);
	}
	
	@Override
	public void MergeBuff(TBLogicBuff buff){
		// This merge ignores sign: only a strictly larger value replaces, taking the new lifetime,
		// and an equal value falls back to the longer-lifetime rule.
		if(buff.GetValue() > value_){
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
	protected boolean OnSettleBuffImpl(){
		skillEffect.isMagic = this.isMagic_;
		
		int otherHalo = 0;
		
		//灼烧类buff额外叠加光环的加成
		if(this.buffCategory_ == BuffCategory.FIRE){
			otherHalo = battle_.GetHaloManager().GetFireOffsetRate(mountAgent_);
		}

		// value_ 300 with a halo offset of 50 attacks with 350; the isMagic flag is copied onto
		// the effect first.
		int offSetValue = otherHalo + value_;
		
		skillEffect.SpecialAttack(castAgent_, mountAgent_, offSetValue);
		return false;
	}

}
