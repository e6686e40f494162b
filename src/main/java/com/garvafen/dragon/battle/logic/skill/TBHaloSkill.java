/*
 * Turns the skill into a halo on its owner. A cast builds a halo chosen by the buff type and the
 * find type, passes the owner's IsAttack value to it and adds it to the owner, without returning
 * an event.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.buff.TBAddAttributeHalo;
import com.garvafen.dragon.battle.logic.buff.TBChangeBuffEffectHalo;
import com.garvafen.dragon.battle.logic.buff.TBHalo;
import com.garvafen.dragon.battle.logic.buff.TBHalo.HaloType;
import com.garvafen.dragon.battle.logic.buff.TBSubAttributeHalo;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

/**
 * @brief TBHaloSkill.java 光环skill
 *
 * 光环技能
 */
public class TBHaloSkill extends TBLogicSkill{
    protected int haloType_;
    protected int findType_ = FindTargetType.TEAMMATE;

    public TBHaloSkill(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        // The halo kind is read from the skill's buff type field.
        haloType_ = skillInfo_.GetBuffType();
        findType_ = GsonTools.getIntValue(skillValueData, "findTargetType", FindTargetType.TEAMMATE);
    }

    @Override
    protected TBSkillEvent DoCastImpl() {
        TBHalo tbHalo = CreateTBHalo(this);
        if(tbHalo != null){
            tbHalo.SetAttack(agent_.IsAttack());
            agent_.AddHalo(tbHalo);
        }
        // A cast never yields an event, whether or not a halo was added.
        return null;
    }

    protected TBHalo CreateTBHalo(TBLogicSkill skill){
        TBHalo tbHalo = null;
        // FIREHALO and CUREHALO share one halo class. ATTRIBUTEHALO picks the adding class for
        // TEAMMATE and the subtracting class for any other find type. Other buff types give null,
        // and the cast then adds nothing.
        switch(haloType_){
            case HaloType.FIREHALO:
            case HaloType.CUREHALO:
                tbHalo = new TBChangeBuffEffectHalo(skill);
                break;
            case HaloType.ATTRIBUTEHALO:
                if(findType_ == FindTargetType.TEAMMATE){
                    tbHalo = new TBAddAttributeHalo(skill);
                }else{
                    tbHalo = new TBSubAttributeHalo(skill);
                }
                break;
        }
        return tbHalo;
    }
}
