/*
 * Revives dead agents and restores them with the NORMALCURE effect. Depending on the configured
 * search type, the target is either the caster itself or dead teammates. GetTriggerState reports
 * NONEREBIRTH when nobody can be revived. HandlerSkill marks each target revived before applying
 * the cure, and only calls OnAriseInBattleField on all of them after every cure has run. The
 * event-driven cast also requires a "value" entry in the skill data before it proceeds.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 复活技能
 *
 */
public class TBReviveSkill extends TBNormalSkill {
	
	/**
	 * Obtained in the field initializer, so it is in place before the constructor body runs.
	 */
	protected TBSkillEffect curEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALCURE);
	
	public TBReviveSkill(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
	}

	 public int GetTriggerState()
     {
         // Runs a real target search, so the state reflects who is dead at the time of the call.
         List<TBLogicAgent> targets = FindTargets();
         if (targets != null && targets.size() > 0)
         {
             return TBSkillStatue.CASTRIGHTNOW;
         }
         else
         {
             // 找不到可复活的目标时, 直接返回noneRebirth
             return TBSkillStatue.NONEREBIRTH;
         }
     }
	 
	 protected List<TBLogicAgent> FindTargets()
	 {
		// Any search type other than SELF or DEADTEAMATE leaves this null.
		List<TBLogicAgent> targets = null;
        // 为1时复活自己, 为10时找死亡的队友
        if (findType_ == FindTargetType.SELF)
        {
            // The caster is a target only while dead, so a living caster gets null here.
            if (agent_.IsDead())
            {
                targets = new ArrayList<TBLogicAgent>();
                targets.add(agent_);
            }
        }
        else if (findType_ == FindTargetType.DEADTEAMATE)
        {
            // Returns up to targetNum_ dead teammates, as read from the value data.
            targets = TBFindTargetStrategy.GetInstance().FindDeadMates(agent_, targetNum_);
        }
        return targets;
	 }
	 
	 protected TBSkillEvent HandlerSkill()
     {
         // 根据找到的目标做操作
		 curEffect.isMagic = skillInfo_.IsMagic();
         // Searches again instead of reusing the caller's targets_, so the targets are those dead
         // at this moment; the callers check first that the list is non-empty.
         this.targets_ = FindTargets();
         
         JsonObject skillValueData = skillInfo_.GetSkillValueData();
         TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
         if (this.targets_.size() > 1)
         {
             for (TBLogicAgent agent : this.targets_)
             {
            	 TBSkillEvent curEvent = new TBSkillEvent(skillEvent);
                 // OnRevive runs before the cure effect for each target, so the effect is applied
                 // to an agent already marked alive.
                 agent.OnRevive();
                 TBSkillEvent hurtStruct = curEffect.HandlerSkillEffect(agent_, agent, skillValueData, curEvent);
                 skillEvent.AddTargetData(hurtStruct);
             }
         }
         else
         {
             this.targets_.get(0).OnRevive();
             skillEvent  = curEffect.HandlerSkillEffect(agent_, targets_.get(0), skillValueData, skillEvent);
         }
         
         // 统一进行数据的修改
         for (TBLogicAgent agent : this.targets_)
         {
             // Runs only after all cures, so each revived agent enters the field with its restored
             // values.
             agent.OnAriseInBattleField();
         }

         return skillEvent;
     }
	 
	// 外部触发可以触发的技能
    public TBSkillEvent DoCastImpl(TBSkillEvent skillEvent)
    {
        // The triggering event is not used; targets come from the revive search.
        this.targets_ = FindTargets();
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        // The number is only compared with the -1 default here; any configured value lets the cast
        // go on.
        int maxRebirthNum = GsonTools.getIntValue(skillValueData, "value", -1);
        // 没有配置复活数值时不执行
        if (maxRebirthNum == -1)
        {
            return null;
        }

       if (targets_ == null || targets_.size() == 0)
       {
           return null;
       }

       TBSkillEvent res = HandlerSkill();
       return res;
    }

}
