/*
 * Configurable skill whose target count, search type and filter come from the skill value data,
 * defaulting to one front enemy with filter 0. Both DoCastImpl forms store the chosen targets in
 * targets_ and then call HandlerSkill, which applies the NORMALSKILL effect to each target.
 * Subclasses override HandlerSkill or FindTargets to change the effect or the targets while
 * keeping this flow. Unlike TBNormalAttack, the event is returned without being sent to the
 * battle.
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

public class TBNormalSkill extends TBEmptySkill {
	/**
	 * These field initializers are overwritten in the constructor and only hold until the value
	 * data is read.
	 */
	protected int targetNum_ = 1;
    protected int findType_= FindTargetType.ENEMYFRONT;
    protected int filterType_ = 0;
    
    public TBNormalSkill(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
		JsonObject skillValueData = skillInfo_.GetSkillValueData();
        targetNum_ = GsonTools.getIntValue(skillValueData, "targetNum", 1);
        findType_ = GsonTools.getIntValue(skillValueData, "findTargetType", FindTargetType.ENEMYFRONT);
        filterType_ = GsonTools.getIntValue(skillValueData, "filterType", 0);
	}
    
    protected List<TBLogicAgent> FindTargets()
    {
        // 按寻找类型查找目标, 再按筛选类型过滤
        List<TBLogicAgent> agents = TBFindTargetStrategy.GetInstance().FindSkillTargets(agent_, targetNum_, findType_);
        return TBFindTargetStrategy.GetInstance().FilterTargetWithFilterType(agents, filterType_);
    }

    /**
     * Used by event-driven casts; only the SKILLTARGET type looks at the event, aiming back at
     * whoever cast the triggering skill.
     */
    protected List<TBLogicAgent> FindTargets(TBSkillEvent skillEvent)
    {
    	if (findType_ == FindTargetType.SKILLTARGET)
        {
            if (skillEvent != null)
            {
                int castId = skillEvent.GetCastId();
                // An event cast by this agent itself yields null, so the skill never targets its
                // own caster this way; a missing event does the same.
                if (castId != agent_.GetId())
                {
                    List<TBLogicAgent> targets = new ArrayList<TBLogicAgent>();
                    // Whatever GetAgent returns for the id is added as is.
                    TBLogicAgent other = battle_.GetAgent(castId);
                    targets.add(other);
                    return targets;
                }
            }
            return null;
        }
        else
        {
            // Other search types ignore the event and search as a normal cast does.
            return this.FindTargets();
        }
    }
    
    protected TBSkillEvent DoCastImpl()
    {
    	// 第一步, 找到攻击目标
        targets_ = FindTargets();
        // A null or empty target list ends the cast with a null event, so HandlerSkill can assume
        // targets_ holds at least one agent.
        if (targets_ == null || targets_.size() <= 0)
        {
            return null;
        }
        
        // 第二步, 根据FindTargets找到的目标做对应的效果
        TBSkillEvent skillEvent = HandlerSkill();
        return skillEvent;
    }

    public TBSkillEvent DoCastImpl(TBSkillEvent skillEvent)
    {
        // Same flow as the no-argument cast, except that targets may come from the triggering
        // event.
        targets_ = FindTargets(skillEvent);
        if (targets_ == null || targets_.size() <= 0)
        {
            return null;
        }
        // 第二步, 根据FindTargets找到的目标做对应的效果
        TBSkillEvent res = HandlerSkill();
        return res;
    }
    
    protected TBSkillEvent HandlerSkill()
    {
        // 根据找到的目标做操作
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        // Looked up on every call rather than cached, unlike the effect in TBNormalAttack.
        TBSkillEffect skillEffect = TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.NORMALSKILL);
        skillEffect.isMagic = skillInfo_.IsMagic();

        TBSkillEvent skillEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        if (targets_.size() > 1)
        {
            for (TBLogicAgent agent : targets_)
            {
                // Each target is resolved on a copy of the base event and the result is attached
                // as target data; with one target, the handler's event replaces the base event.
                TBSkillEvent curEvent = new TBSkillEvent(skillEvent);
                TBSkillEvent hurtStruct = skillEffect.HandlerSkillEffect(agent_, agent, skillValueData, curEvent);
                skillEvent.AddTargetData(hurtStruct);
            }
        }
        else
        {
            skillEvent  = skillEffect.HandlerSkillEffect(agent_, targets_.get(0), skillValueData, skillEvent);
        }

        return skillEvent;
    }
}
