/*
 * A TBTurnAttack whose effect is the COMBOATTACK skill effect.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;

public class TBComboAttack extends TBTurnAttack{
    public TBComboAttack(TBLogicAgent agent, SkillInfo info) {
        super(agent, info);
        // Assigned after the base constructor, so it replaces whatever that constructor left in
        // skillEffect.
        skillEffect =  TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.COMBOATTACK);
    }
}
