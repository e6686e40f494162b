/*
 * Builds the concrete skill object for a SkillInfo. The skill type picks the class, with
 * TBNormalSkill as the fallback for unknown types. The SPECIAL type is resolved a second time by
 * skill id in CreateSpecialSkill. A single lazily created instance is reached through GetInstance.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillID;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.SkillType;

public class TBLogicSkillFactory {
	private static TBLogicSkillFactory instance_;
	/**
	 * Creates the instance on the first call and returns that same one on later calls.
	 */
	public static TBLogicSkillFactory GetInstance() {
		if (instance_ == null)
			instance_ = new TBLogicSkillFactory();
		return instance_;
	}

	/**
	 * Every branch passes the same agent and skillInfo, so each skill starts with a full cast
	 * count and zero cooldown from the base constructor; the result is null only when a SPECIAL id
	 * has no match.
	 */
	public TBLogicSkill CreateSkill(SkillInfo skillInfo, TBLogicAgent agent)
    {
        int skillType = skillInfo.GetSkillType();
        TBLogicSkill skill = null;

        switch (skillType)
        {
            case SkillType.ATTACK: skill = new TBNormalAttack(agent, skillInfo); break;
            case SkillType.NORMAL: skill = new TBNormalSkill(agent, skillInfo); break;
            case SkillType.EMPTY: skill = new TBEmptySkill(agent, skillInfo); break;
            case SkillType.TURNATTACK: skill = new TBTurnAttack(agent, skillInfo); break;
            case SkillType.COUNTER: skill = new TBCounterSkill(agent, skillInfo); break;
            case SkillType.ATTACH: skill = new TBAttachSkill(agent, skillInfo); break;
            case SkillType.CURE: skill = new TBCureSkill(agent, skillInfo); break;
            case SkillType.BAPTISM: skill = new TBBaptismSkill(agent, skillInfo); break;
            case SkillType.ATTACHCURE: skill = new TBAttachCureSkill(agent, skillInfo); break;
            case SkillType.TALENT: skill = new TBTalentSkill(agent, skillInfo); break;
            case SkillType.REVIVE: skill = new TBReviveSkill(agent, skillInfo); break;
            case SkillType.HALO: skill = new TBHaloSkill(agent, skillInfo); break;
            case SkillType.SPECIAL: skill = CreateSpecialSkill(agent, skillInfo); break;
            // Types missing from this switch still get a working skill, which behaves as a normal
            // skill driven by its value data.
            default: skill = new TBNormalSkill(agent, skillInfo); break;
        }

        return skill;
    }

	/**
	 * Looks only at the skill id, not the type; ids not listed fall to the default and return
	 * null, which CreateSkill passes straight to its caller.
	 */
	protected TBLogicSkill CreateSpecialSkill(TBLogicAgent agent, SkillInfo skillInfo)
    {
        TBLogicSkill skill = null;
        int skillId = skillInfo.GetId();
        switch (skillId)
        {
        case SkillID.BAPTISMANDCURE: // 奶师的平砍
        	skill = new TBBaptismAndCureSkill(agent, skillInfo);
        	break;
        case SkillID.TRANSFER:	// 被动转移BUFF
        	skill = new TBTransferSkill(agent, skillInfo);
        	break;
        case SkillID.COMBO:	//	超凡之力
        	skill = new TBComboAttack(agent, skillInfo);
        	break;	
        // These three ids share one class, so they differ only through each SkillInfo's data.
        case SkillID.VAMPIRE_1: // 吸血
        case SkillID.VAMPIRE_2:	//巨口食人鲨 bossskill
        case SkillID.VAMPIRE_3: // 种族天赋需要的吸血
        	skill = new TBVampireSkill(agent, skillInfo);
        	break;
        case SkillID.BAPTISMANDHURT:	// event boss skill
        	skill = new TBBaptismAndHurtSkill(agent, skillInfo);
        	break;
        	
        default: break;
        }

        return skill;
    }
	
}
