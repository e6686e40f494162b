/*
 * Reactive skill that can trigger only while its agent carries a debuff; instead of applying an
 * effect, it moves those debuffs to the first found target.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;

public class TBTransferSkill extends TBAttachSkill {
	public TBTransferSkill(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
		
	}

	public boolean CanTriggerSkill(TBSkillEvent skillEvent)
	{
		// 身上有debuff时才可以触发
	    if (agent_.HasDebuff())
	    {
	        return super.CanTriggerSkill(skillEvent);
	    }
	    return false;
	}

	protected TBSkillEvent HandlerSkill()
	{
	    // 把自身的debuff转移给第一个目标
	    agent_.OnTransferDebuff(targets_.get(0));
	    // Returns null, so this skill produces no event of its own; targets_ must hold at least
	    // one agent when this runs.
	    return null;
	}
}
