package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

/**
 * Lazily created singleton that builds a buff subclass from the skill's buff type.
 */
public class TBLogicBuffFactory {
	
	private static TBLogicBuffFactory instance_ = null;
	
	/**
	 * Creation is unsynchronized, so first use must not race across threads.
	 */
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
		switch(buffType){
			case 1:
				logicBuff = new TBLogicBuff(logicSkill);
				break;
			case 3:
				logicBuff = new TBFireBuff(logicSkill);
				break;
			case 4:
				logicBuff = new TBChangeHurtBuff(logicSkill);
				break;
			case 9:
				logicBuff = new TBHpArmorBuff(logicSkill);
				break;
			case 10:
				logicBuff = new TBReboundBuff(logicSkill);
				break;
			case 11:
				logicBuff = new TBVampireBuff(logicSkill);
				break;
			case 12:
				logicBuff = new TBHurtConverseCureBuff(logicSkill);
				break;
			case 13:
				logicBuff = new TBChangeCastHurtBuff(logicSkill);
				break;
			case 14:
				logicBuff = new TBReviveBuff(logicSkill);
				break;
		case 15:
				logicBuff = new TBAutoAjustPropBuff(logicSkill);
				break;
		case 16:
			logicBuff = new TBChangePropBuff(logicSkill);
			break;


		case 90:
			logicBuff = new TBBuffCastSkillBuff(logicSkill);
			break;
				
			default:
				break;
		}
		
		// Unlisted types such as 2 or 5 return null, which callers must handle.
		return logicBuff;
	}
}
