/*
 * Adds a follow-up skill to the owner's own attacks. CanTriggerSkill takes the agents the
 * triggering event hit, narrows them by filterType_ and stores the result in attachTargets.
 * DoCastImpl and GetMountBuffAgent then read that list, so a cast relies on a preceding trigger
 * check having filled it. HandlerSkill runs the base no-argument HandlerSkill and folds its hurt
 * and hp offset into the triggering event.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.data.FilterType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief TBAttachSkill.java 追加技能
 *
 * 每次普通攻击后追加一个技能
 */
public class TBAttachSkill extends TBNormalSkill{
    /**
     * Set only in CanTriggerSkill; it holds the targets from the last trigger check and may be
     * null or empty.
     */
    protected List<TBLogicAgent> attachTargets = null;
    public TBAttachSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
    }

    @Override
    public boolean CanTriggerSkill(TBSkillEvent event) {
        boolean canTrigger = super.CanTriggerSkill(event);
        if(canTrigger){
            if(event != null){
                //判断是否是自身施放的攻击
                if(event.GetCastId() != agent_.GetId())
                    return false;
            }

            //按筛选类型确定追加目标
            if(filterType_ == FilterType.CRIT){
                // CRIT builds its list directly from the critical hits and skips the general
                // filter.
                attachTargets = FilterAttachTarget(event);
            }else{
                attachTargets = FindAttachTarget(event);
                if(filterType_ == FilterType.DEAD){
                    // DEAD keeps only the hit agents that are already dead; see FilterDeadAgent.
                    attachTargets = FilterDeadAgent(attachTargets);
                }else{
                    attachTargets = TBFindTargetStrategy.GetInstance().FilterTargetWithFilterType(attachTargets, filterType_);
                }
            }
            //筛选后判断目标数量
            if(attachTargets != null && attachTargets.size() > 0)
                canTrigger = true;
            else
                canTrigger = false;
        }
        // A null event gives a null list from both builders, so the check ends as false even when
        // the base check passed.
        return canTrigger;
    }

    @Override
    public TBSkillEvent DoCastImpl(TBSkillEvent event) {
        // Copies the trigger-time list into targets_ so the base HandlerSkill works on the same
        // agents.
        targets_ = attachTargets;
        JsonObject valueData = skillInfo_.GetSkillValueData();
        int skillValue = GsonTools.getIntValue(valueData, "value", -1);
        // Value data without a "value" key reads as the default -1, which cancels the cast with no
        // event.
        if(skillValue == -1) return null;
        if(targets_ == null || targets_.size() == 0) return null;
        return HandlerSkill(event);
    }

    /**
     * Folds the follow-up result into the triggering event for a single-target attack only, so the
     * follow-up's hurt and hp offset appear in that one event. For an AoE, or a follow-up that
     * gives no event (the debuff transfer), the event is returned unchanged and the logged hurt
     * stays 0.
     */
    protected TBSkillEvent HandlerSkill(TBSkillEvent event) {
        TBSkillEvent attachEvent = HandlerSkill();
        int allHurt = 0;
        if(attachEvent != null && !event.IsAoe()){
            // Example: a follow-up hp offset of 80 on an attack event with hp offset 120 leaves
            // the attack event at 200; hurt is summed the same way.
            int hpOffset = attachEvent.GetHpOffset() + event.GetHpOffset();
            event.SetHpOffset(hpOffset);
            allHurt = attachEvent.GetHurt() + event.GetHurt();
            event.SetHurt(allHurt);
        }
        BJDebug.Log("<color=lime>追加技能" + " agent: " + agent_.GetAgentName() + "</color>\n"
                + "skill: " + skillInfo_.GetName() + "\n"
                + "cast id: "+ agent_.GetId() + "\n"
                + "hurt: " + allHurt + "\n"
        );
        return event;
    }

    @Override
    protected List<TBLogicAgent> GetMountBuffAgent() {
        return attachTargets;
    }

    /**
     * Collects the agents an event hit, leaving out the caster. It returns null for a null event
     * and an empty list when a single-target event hit the caster. For an AoE it returns one agent
     * per target data entry, in entry order.
     */
    protected List<TBLogicAgent> FindAttachTarget(TBSkillEvent event){
        List<TBLogicAgent> attaceTargets = null;
        if(event != null) {
            attaceTargets = new ArrayList<>();
            int castId = event.GetCastId();
            if(event.IsAoe()){//aoe技能
                List<TBSkillEvent> targetDatas = event.GetTargetDatas();
                for(TBSkillEvent targetData : targetDatas){
                    int targetId = targetData.GetTarget();
                    //施法者自身不触发追加作用
                    if(targetId == castId) continue;
                    TBLogicAgent targetAgent = battle_.GetAgent(targetId);
                    attaceTargets.add(targetAgent);
                }
            }else{
                int targetId = event.GetTarget();
                //施法者自身不触发追加作用
                if(targetId == castId) return attaceTargets;

                TBLogicAgent targetAgent = battle_.GetAgent(targetId);
                attaceTargets.add(targetAgent);
            }
        }
        return attaceTargets;
    }

    /**
     * Works like FindAttachTarget but keeps only critical hits, and returns an empty list when
     * another agent cast the event. Example: an AoE over three targets where only the second crit
     * yields a one-element list.
     */
    protected List<TBLogicAgent> FilterAttachTarget(TBSkillEvent event){
        List<TBLogicAgent> attaceTargets = null;
        if(event != null) {
            attaceTargets = new ArrayList<>();
            int castId = event.GetCastId();
            //只能是自身施放的攻击
            if(castId != agent_.GetId()) return attaceTargets;
            if(event.IsAoe()){//aoe技能
                List<TBSkillEvent> targetDatas = event.GetTargetDatas();
                for(TBSkillEvent targetData : targetDatas){
                    int targetId = targetData.GetTarget();
                    boolean crit = targetData.IsCrit();
                    //施法者自身不触发追加作用
                    if(targetId == castId) continue;
                    if(!crit) continue;
                    TBLogicAgent targetAgent = battle_.GetAgent(targetId);
                    attaceTargets.add(targetAgent);
                }
            }else{
                int targetId = event.GetTarget();
                boolean crit = event.IsCrit();
                //施法者自身不触发追加作用
                if(targetId == castId) return attaceTargets;
                if(!crit) return attaceTargets;

                TBLogicAgent targetAgent = battle_.GetAgent(targetId);
                attaceTargets.add(targetAgent);
            }
        }
        return attaceTargets;
    }

    protected List<TBLogicAgent> FilterDeadAgent(List<TBLogicAgent> attachTargets){
        if(attachTargets != null){
            // Walks from the end so that removing index i does not shift entries still to be
            // visited. The list passed in is changed in place and returned.
            for(int i = attachTargets.size() - 1; i >= 0; --i){
                TBLogicAgent curAgent = attachTargets.get(i);
                // Removes every agent that is not dead, so only dead agents remain.
                if(!curAgent.IsDead()){
                    attachTargets.remove(i);
                }
            }
        }
        return attachTargets;
    }

}
