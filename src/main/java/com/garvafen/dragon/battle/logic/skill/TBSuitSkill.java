/*
 * Equipment skill that transforms a hero agent: it clears the agent's buffs and halos, converts
 * it, and re-runs its on-field entry. The cast then either delegates to normalSkill_ or sends a
 * SUITSKILL event of its own.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicHeroAgent;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.google.gson.JsonObject;

/**
 * 装备技能
 * 
 */
public class TBSuitSkill extends TBLogicSkill {
	protected JsonObject suitData_;
    protected TBLogicSkill normalSkill_;
    public TBSuitSkill(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);

		suitData_ = null;
        normalSkill_ = null;
        // Reads the "extraData" object from the value data; normalSkill_ stays null after
        // construction.
        suitData_ = skillInfo_.GetSkillValueData().getAsJsonObject("extraData");
	}

	protected TBSkillEvent DoCastImpl()
	{
		TBSkillEvent castSkillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SUITSKILL, skillInfo_.GetId());

		this.HandlerSuitSkill();
	
	    // 如果有配置普通攻击技能, 则基于普通攻击进行攻击
	    if (normalSkill_ != null)
	    {
	        // Delegating returns the other skill's event, and that skill's DoCast also lowers its
	        // own cast count and restarts its own cooldown.
	        return normalSkill_.DoCast();
	    }
	    else
	    {
	        battle_.SendEvent(castSkillEvent);
	        return castSkillEvent;
	    }
	}
	
	protected void HandlerSuitSkill()
	{
	    // agent_ must be a TBLogicHeroAgent, because the cast throws ClassCastException for any
	    // other agent type.
	    TBLogicHeroAgent agent = (TBLogicHeroAgent)agent_;
	    if (agent != null)
	    {
	        // 转换的时候, 所有状态全部变化
	        agent.CleanAllBuff();
	        agent.RemoveAllHalo();
	        
	        agent.Convert();
	
	        // 设置好了属性的正确值之后, 再统一调用在战场上出现的接口.
	        agent.OnAriseInBattleField();
	    }
	}
}
