/*
 * Maps the buff type in a skill's SkillInfo to the buff class built for it, through an instance
 * created on the first GetInstance call. Each CreateBuff returns a new buff, initialised from the
 * skill but not yet mounted.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.BuffType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

public class TBLogicBuffFactory {
	
	private static TBLogicBuffFactory instance_ = null;
	
	public static TBLogicBuffFactory GetInstance(){
		if(instance_ == null){
			instance_ = new TBLogicBuffFactory();
		}
		return instance_;
	}
	
	public TBLogicBuff CreateBuff(TBLogicSkill logicSkill){
		SkillInfo skillInfo = logicSkill.GetSkillInfo();
		int buffType = skillInfo.GetBuffType();
		
		TBLogicBuff logicBuff = null;
		// STATE builds the plain base buff, whose hooks do nothing, so it carries only flags and
		// lifetime.
		switch(buffType){
			case BuffType.STATE:
				logicBuff = new TBLogicBuff(logicSkill);
				break;
			case BuffType.SPECIALHURT:
				logicBuff = new TBFireBuff(logicSkill);
				break;
			case BuffType.CHANGEHURT:
				logicBuff = new TBChangeHurtBuff(logicSkill);
				break;
			case BuffType.HPARMOR:
				logicBuff = new TBHpArmorBuff(logicSkill);
				break;
			case BuffType.REBOUNDHURT:
				logicBuff = new TBReboundBuff(logicSkill);
				break;
			case BuffType.VAMPIRE:
				logicBuff = new TBVampireBuff(logicSkill);
				break;
			case BuffType.HURTCONVERSECURE:
				logicBuff = new TBHurtConverseCureBuff(logicSkill);
				break;
			case BuffType.CHANGECASTHURT:
				logicBuff = new TBChangeCastHurtBuff(logicSkill);
				break;
			case BuffType.REVIVE:
				logicBuff = new TBReviveBuff(logicSkill);
				break;
		case BuffType.AUTOAJUSTPROP:
				logicBuff = new TBAutoAjustPropBuff(logicSkill);
				break;
		case BuffType.CHANGEPROP:
			logicBuff = new TBChangePropBuff(logicSkill);
			break;


		case BuffType.SPECIAL:
			logicBuff = new TBBuffCastSkillBuff(logicSkill);
			break;
				
			// Unlisted types leave logicBuff null, which is returned as is, so callers must check
			// for null.
			default:
				break;
		}
		
		return logicBuff;
	}
}
