/*
 * A skill with no effect of its own that can carry a buff. A trigger must pass the base checks
 * and, when the cast rate is below 1000, a random roll. DoCastImpl creates and sends an empty
 * skill event. DoCast then runs the base cast, rolls the mount rate, mounts one factory buff on
 * each buff target and records those targets on the event. Subclasses override GetMountBuffAgent
 * to supply their own buff targets.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuff;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuffFactory;
import com.garvafen.dragon.battle.logic.data.BuffType;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * @brief TBEmptySkill.java
 *
 * 空技能，可附带挂载buff
 *
 */
public class TBEmptySkill extends TBLogicSkill{
    /**
     * Set to true by DoCastImpl; once set, both DoCast overloads record the buff targets on the
     * event they return.
     */
    protected boolean mWrapEmpty = false;
    public TBEmptySkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
        //没有buff时不读取buff配置
        if(skillInfo_.GetBuffType() == BuffType.NONE) return;

        JsonObject buffData = skillInfo_.GetBuffData();
        buffTargetNum_ = GsonTools.getIntValue(buffData, "targetNum", 1);
        buffFindType_ = GsonTools.getIntValue(buffData, "findTargetType", 0);
        buffFilterType_ = GsonTools.getIntValue(buffData, "filterType", 0);
    }

    @Override
    public boolean CanTriggerSkill(TBSkillEvent event) {
        boolean canTrigger = super.CanTriggerSkill(event);
        if(!canTrigger) return canTrigger;
        int castRate = skillInfo_.GetSkillCastRate();
        if(castRate < 1000){
            double randValue = battle_.GetActionPlayer().GetRandValue();
            // The roll is scaled to thousandths and truncated. Example: cast rate 300 with roll
            // 0.25 gives 250 and passes, while roll 0.4 gives 400 and fails. A rate of 1000 or
            // more draws no roll.
            int ranDomRate = (int)(randValue * 1d * 1000);
            if(ranDomRate > castRate) return false; //施放概率
        }
        return true;
    }

    @Override
    public int GetTriggerState() {
        int buffType = skillInfo_.GetBuffType();
        int triggerState = TBSkillStatue.CASTRIGHTNOW;
        // With a SPECIAL buff the skill reports SPECAIL while the owner already has a special
        // buff; every other case is CASTRIGHTNOW.
        if(buffType == BuffType.SPECIAL
                && agent_.HasSpecialBuff()){//已有特殊buff时不可施放
            triggerState = TBSkillStatue.SPECAIL;
        }
        return triggerState;
    }

    @Override
    public TBSkillEvent DoCast() {
        //施法阶段
        TBSkillEvent emptyEvent = super.DoCast();
        // Buff mounting runs after the base cast whatever that returned, and its target list is
        // what gets wrapped.
        List<TBLogicAgent> targetAgents = MountBuff();
        if(mWrapEmpty){
            WrapSkillEvent(emptyEvent, targetAgents);
        }

        return emptyEvent;
    }

    @Override
    public TBSkillEvent DoCast(TBSkillEvent event) {
        TBSkillEvent emptyEvent = super.DoCast(event);
        List<TBLogicAgent> targetAgents = MountBuff();
        if(mWrapEmpty){
            WrapSkillEvent(emptyEvent, targetAgents);
        }
        return emptyEvent;
    }

    @Override
    protected TBSkillEvent DoCastImpl() {
        TBSkillEvent emptyEvent = new TBSkillEvent(agent_.GetId(), TBEventType.SKILL, skillInfo_.GetId());
        battle_.SendEvent(emptyEvent);
        mWrapEmpty = true;
        return emptyEvent;
    }

    //buff这一块没有data是正常情况
    protected int buffTargetNum_ = 1;
    /**
     * Read by GetMountBuffAgent: SKILLTARGET reuses targets_, and other values drive a fresh
     * search for buffTargetNum_ agents.
     */
    protected int buffFindType_ = 0;
    //技能作用的目标
    protected List<TBLogicAgent> targets_ = null;
    protected int buffFilterType_ = 0;

    protected List<TBLogicAgent> GetMountBuffAgent(){
        List<TBLogicAgent> targetAgents = null;
        if(buffFindType_ == FindTargetType.SKILLTARGET){
            targetAgents = targets_;
        }else{
            targetAgents = TBFindTargetStrategy.GetInstance().FindSkillTargets(agent_, buffTargetNum_, buffFindType_);
        }
        //按buff筛选类型过滤目标
        if(targetAgents != null && targetAgents.size() > 0){
            targetAgents = TBFindTargetStrategy.GetInstance().FilterTargetWithFilterType(targetAgents, buffFilterType_);
        }
        return targetAgents;
    }

    //首先判断大条件，然后看概率，最后挂上效果
    protected List<TBLogicAgent> MountBuff(){
        List<TBLogicAgent> targetAgents = null;
        // Returns null without rolling when the skill has no buff.
        if(skillInfo_.GetBuffType() == BuffType.NONE) return targetAgents;//0代表没有buff

        boolean canRelease = CanMountBuff();
        if(canRelease){
            targetAgents = GetMountBuffAgent();

            if(targetAgents != null){
                for(TBLogicAgent agent : targetAgents){
                    // A new buff is created per target; a null from the factory skips that target
                    // but keeps the rest.
                    TBLogicBuff logicBuff = TBLogicBuffFactory.GetInstance().CreateBuff(this);
                    if(logicBuff == null) continue;
                    agent.MountBuff(logicBuff);
                }
            }
        }
        return targetAgents;
    }

    protected boolean CanMountBuff(){
        boolean canRelease = RandomMountBuff();
        return canRelease;
    }

    protected boolean RandomMountBuff(){
        boolean randomMountBuff = false;
        int mountBuffRate = skillInfo_.GetMountBuffRate();
        double randValue = battle_.GetActionPlayer().GetRandValue();
        int ranDomRate = (int)(randValue * 1d * 1000);
        // The comparison is strictly less than. With mount rate 500, a roll of 0.5 gives 500 and
        // mounts nothing, while 0.499 gives 499 and mounts.
        if(ranDomRate < mountBuffRate){
            randomMountBuff = true;
        }
        return randomMountBuff;
    }

    protected void WrapSkillEvent(TBSkillEvent wrapEvent, List<TBLogicAgent> targetAgents){
        if(wrapEvent == null) return;
        if(targetAgents == null) return;

        // Several targets each get a copy of the event carrying their id, stored as target data.
        // Exactly one target sets the event's own target, and an empty list leaves the event
        // unchanged.
        if(targetAgents.size() > 1){
            for(TBLogicAgent curAgent : targetAgents){
                TBSkillEvent curEvent = new TBSkillEvent(wrapEvent);
                curEvent.SetTarget(curAgent.GetId());
                wrapEvent.AddTargetData(curEvent);
            }
        }else if (targetAgents.size() == 1) {
            wrapEvent.SetTarget(targetAgents.get(0).GetId());
        }
    }

}
