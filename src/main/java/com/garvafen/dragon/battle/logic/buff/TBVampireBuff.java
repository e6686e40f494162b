/*
 * Buff whose value drives the vampire cure effect: HandlerVampireBuff hands the damage dealt and
 * the buff value to that effect for the mounted agent. Merging keeps the stronger value in either
 * sign.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillVampireCureEffect;

public class TBVampireBuff extends TBLogicBuff {
	protected TBSkillVampireCureEffect vampireEffct = null;

	public TBVampireBuff(TBLogicSkill logicSkill) {
		super(logicSkill);
		// The factory result is cast to the vampire effect type, so the factory must return that
		// class for VAMPIRECURE or construction throws ClassCastException.
		vampireEffct = (TBSkillVampireCureEffect) TBSkillEffectFactory
				.GetInstance().GetSkillEffect(SkillEffectType.VAMPIRECURE);
	}

	@Override
	public void MergeBuff(TBLogicBuff buff) {
		// Positive values are replaced only by larger ones, negative values only by smaller ones,
		// with life turns taken from the winner; equal values go to the base merge and weaker ones
		// are ignored.
		Boolean posValue = value_ >= 0;
		if ((buff.GetValue() > value_ && posValue)
				|| (buff.GetValue() < value_ && !posValue)) {
			value_ = buff.GetValue();
			lifeTurn_ = buff.GetLifeTurns();
			SendMerge();
		} else if (buff.GetValue() == value_) {
			super.MergeBuff(buff);
		}
	}

	public void HandlerVampireBuff(int hurtHp, TBSkillEvent skillevent) {
		// The effect's isMagic flag is set from this buff before every call.
		vampireEffct.isMagic = isMagic_;
		vampireEffct.HandlerVampireCureEffect(mountAgent_, hurtHp, value_);
	}
}
