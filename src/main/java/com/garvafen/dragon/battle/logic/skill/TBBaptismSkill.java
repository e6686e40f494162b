/*
 * Removes scrapable buffs or debuffs from its targets and produces no skill event. Targets come
 * from a find-then-filter search, and the find type alone decides whether debuffs or buffs are
 * stripped.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.data.FilterType;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;

import java.util.List;

/**
 * @brief TBBaptismSkill.java 洗礼
 */
public class TBBaptismSkill extends TBNormalSkill{

    public TBBaptismSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
    }

    @Override
    protected List<TBLogicAgent> FindTargets() {
        // When a filter is set, the search fetches 6 candidates for the filter to choose
        // targetNum_ from; otherwise it asks for targetNum_ directly.
        int findNum = (filterType_ == FilterType.NONE ? targetNum_ : 6);
        List<TBLogicAgent> targets = TBFindTargetStrategy.GetInstance().FindSkillTargets(agent_, findNum, findType_);
        if(filterType_ != FilterType.NONE){
            targets = TBFindTargetStrategy.GetInstance().FilterTargetWithFilterType(targets, filterType_, targetNum_);
        }
        return targets;
    }

    @Override
    protected TBSkillEvent HandlerSkill() {
        ClearBuff();

        // Returning null means the cast yields no event to its caller.
        return null;//不产生任何伤害
    }

    protected void ClearBuff(){
        // Find types in the range SELF to TEAMMATELOWESTHP strip debuffs; all others strip buffs.
        boolean isDebuff = findType_ >= FindTargetType.SELF
                && findType_ <= FindTargetType.TEAMMATELOWESTHP;

        if(targets_ == null || targets_.size() <= 0) return;//找不到目标就不用执行了
        for(TBLogicAgent curAgent : targets_){
            if(isDebuff){//负面
                curAgent.OnScrapableDeBuff();
            }else{//正面
                curAgent.OnScrapableBuff();
            }
        }
    }
}
