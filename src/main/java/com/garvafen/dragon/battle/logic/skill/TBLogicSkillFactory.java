package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillInfo;

/**
 * Lazy singleton with no locking, so it is meant for use from one thread.
 */
public class TBLogicSkillFactory {
	private static TBLogicSkillFactory instance_;
	public static TBLogicSkillFactory GetInstance() {
		if (instance_ == null)
			instance_ = new TBLogicSkillFactory();
		return instance_;
	}

	public TBLogicSkill CreateSkill(SkillInfo skillInfo, TBLogicAgent agent)
    {
        // The skill type chooses the class. Any unlisted type falls back to TBNormalSkill, so an
        // unknown type still gives a usable skill.
        int skillType = skillInfo.GetSkillType();
        TBLogicSkill skill = null;

        switch (skillType)
        {
            case 100: skill = new TBNormalAttack(agent, skillInfo); break;
            case 101: skill = new TBNormalSkill(agent, skillInfo); break;
            case 102: skill = new TBEmptySkill(agent, skillInfo); break;
            case 103: skill = new TBTurnAttack(agent, skillInfo); break;
            case 104: skill = new TBCounterSkill(agent, skillInfo); break;
            case 105: skill = new TBAttachSkill(agent, skillInfo); break;
            case 106: skill = new TBCureSkill(agent, skillInfo); break;
            case 107: skill = new TBBaptismSkill(agent, skillInfo); break;
            case 108: skill = new TBAttachCureSkill(agent, skillInfo); break;
            case 109: skill = new TBTalentSkill(agent, skillInfo); break;
            case 110: skill = new TBReviveSkill(agent, skillInfo); break;
            case 111: skill = new TBHaloSkill(agent, skillInfo); break;
            // Type 900 is looked up by skill id instead, and may return null.
            case 900: skill = CreateSpecialSkill(agent, skillInfo); break;
            default: skill = new TBNormalSkill(agent, skillInfo); break;
        }

        return skill;
    }

	/**
	 * Returns null for any id not listed, so callers of type 900 skills must handle null.
	 */
	protected TBLogicSkill CreateSpecialSkill(TBLogicAgent agent, SkillInfo skillInfo)
    {
        TBLogicSkill skill = null;
        int skillId = skillInfo.GetId();
        switch (skillId)
        {
        case 90001: // 奶师的平砍
        	skill = new TBBaptismAndCureSkill(agent, skillInfo);
        	break;
        case 700151:	// 被动转移BUFF
        	skill = new TBTransferSkill(agent, skillInfo);
        	break;
        case 700271:	//	超凡之力
        	skill = new TBComboAttack(agent, skillInfo);
        	break;	
        // These three ids share the vampire implementation through fall-through.
        case 700189: // 吸血
        case 700229:	//巨口食人鲨 bossskill
        case 7002191: // 种族天赋需要的吸血
        	skill = new TBVampireSkill(agent, skillInfo);
        	break;
        case 700099:	// event boss skill
        	skill = new TBBaptismAndHurtSkill(agent, skillInfo);
        	break;
        	
        default: break;
        }

        return skill;
    }
	
}
