/*
 * Base type for a battle agent's skills. It holds the skill's config, the owning agent, the
 * current battle, a cooldown turn and a remaining cast count. Casting goes through DoCast, which
 * lowers the cast count, runs a subclass DoCastImpl, then calls the battle's AssignEffectCasting.
 * The no-argument form also restarts the cooldown; the event-driven form does not. Subclasses
 * override FindTargets, GetTriggerState and CanTriggerSkill to pick targets and gate triggering,
 * and call MountBuff to roll for a configured buff on a target.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuff;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuffFactory;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;

import java.util.List;

public abstract class TBLogicSkill {
	protected SkillInfo skillInfo_;
	protected TBLogicAgent agent_;
	protected TBLogicBattle battle_;
	/**
	 * Holds the absolute turn from which the skill is usable again, not a countdown; for example,
	 * a cast on turn 3 with skill CD 2 stores 5.
	 */
	protected int curSkillCD_;	//当前技能的冷却时间
	/**
	 * Refilled from the config's max cast number on construction and on each new battle; both
	 * DoCast forms lower it, and CanTriggerSkill requires it to be above zero.
	 */
	protected int castNum_;	// 施法次数
	
	/**
	 * Trigger state codes returned by GetTriggerState; the base class always returns CASTRIGHTNOW,
	 * and subclasses may report others.
	 */
	public class TBSkillStatue
	{
		public static final int NONE = -1;
		public static final int CASTRIGHTNOW = 1;
		public static final int DEAD = 2;
    	public static final int STUN = 3;
    	public static final int SLIENCE = 4;
    	public static final int NONECURE = 5;
    	public static final int NONEREBIRTH = 6;
    	public static final int SPECAIL = 7;
    	public static final int CD = 8;
	}
	
	public TBLogicSkill(TBLogicAgent agent, SkillInfo skillInfo)
	{
		skillInfo_ = skillInfo;
		agent_ = agent;
		battle_ = agent_.GetBattle();
		curSkillCD_ = 0;
		castNum_ = skillInfo_.GetCastMaxNum();
	}
	
	public void ResetSkillWithNextBattle()
	{
		// Must run before battle_ is replaced, since GetRemainSkillCD reads the old battle's turn;
		// the leftover turns then become the cooldown turn in the next battle, so a stored 5 at
		// turn 3 carries over as 2.
		curSkillCD_ = GetRemainSkillCD();
		battle_ = agent_.GetBattle();
		castNum_ = skillInfo_.GetCastMaxNum();
	}
	
	public int GetCDTime()
	{
		return curSkillCD_;
	}
	
	public Boolean IsAvailable()
	{
		// True once the battle turn reaches curSkillCD_; with curSkillCD_ at 5 it is false on turn
		// 4 and true on turn 5.
		return battle_.GetTurn() >= curSkillCD_;
	}
	
	public int GetRemainSkillCD()
	{
		// Clamped at zero so a cooldown that has already passed reports 0 instead of a negative
		// count.
		int remainCD = curSkillCD_ - battle_.GetTurn();
		return remainCD <= 0 ? 0 : remainCD;
	}
	
	public boolean CanTriggerSkill(TBSkillEvent skillEvent)
	{
       if(castNum_ > 0)
       {
    	   return true ;
       }
       else
       {
    	   return false;
       }
	}
	
	public int GetTriggerState()
	{
		return TBSkillStatue.CASTRIGHTNOW;
	}
	
	/**
	 * Event-driven hook that by default returns the triggering event unchanged; subclasses
	 * override it for reactive casts.
	 */
	public TBSkillEvent DoCastImpl(TBSkillEvent skillEvent)
	{
		return skillEvent;
	}
	
	protected abstract TBSkillEvent DoCastImpl();
	
	public TBSkillEvent DoCast(TBSkillEvent skillEvent)
	{
		--castNum_;
        TBSkillEvent curEvent = DoCastImpl(skillEvent);
        battle_.AssignEffectCasting();
        return curEvent;
    }

    public TBSkillEvent DoCast()
    {
        // 目前不去判断施法条件, 要用时再判断
        --castNum_;
        // This path then stamps a new cooldown turn, for example turn 3 plus skill CD 2 gives 5.
        TBSkillEvent curEvent = DoCastImpl();
    
        // 施法后重新计算技能冷却
        curSkillCD_ = battle_.GetTurn() + skillInfo_.GetSkillCD();
        battle_.AssignEffectCasting();
        return curEvent;
    }

    protected List<TBLogicAgent> FindTargets()
    {
        return null;
    }
    
    protected List<TBLogicAgent> FindTargets(TBSkillEvent skillEvent)
    {
    	return null;
    }
    
	protected void MountBuff(TBLogicAgent target)
	{
		if(!IsMountBuff())
		{
			return;
		}
		// 这里还是需要创建新的buff对象.
		TBLogicBuff mountBuff = TBLogicBuffFactory.GetInstance().CreateBuff(this);
		if (mountBuff == null)
		{
            // 没有配置buff
            return;
        }
		
        target.MountBuff(mountBuff);
    }
	
	/**
	 * 判断是否符合挂载buff的几率
	 * @return	是否符合挂载buff的几率
	 */
	protected boolean IsMountBuff()
	{
		int rateItem = skillInfo_.GetMountBuffRate();
        // Scales the action player's random value by 1000 and truncates it, so the rate is out of
        // 1000; a random value of 0.25 gives 250, which passes a rate of 300 and fails a rate of
        // 250.
        if ((int)(battle_.GetActionPlayer().GetRandValue() * 1.0 * 1000) < rateItem)
        {
            return true;
        }

        return false;
	}
	
	public int GetSkillId() { return skillInfo_.GetId(); }
	
	public SkillInfo GetSkillInfo() { return skillInfo_; }
	
	public TBLogicAgent GetAgent() { return agent_; }
	
	public TBLogicBattle GetBattle() { return battle_; }
}
