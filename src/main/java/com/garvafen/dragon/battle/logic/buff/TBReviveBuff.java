/*
 * When the target can revive, revives it, applies a normal cure from the caster using the buff
 * data, sends the resulting event as a buff play, and then returns the agent to the battlefield.
 * Nothing happens when CanRevive is false.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.TBEventType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.google.gson.JsonObject;

public class TBReviveBuff extends TBLogicBuff {
	/**
	 * Cure effect taken from the factory when the buff is built; its isMagic flag is overwritten
	 * with this buff's before each use.
	 */
	protected TBSkillEffect curEffect = TBSkillEffectFactory.GetInstance()
			.GetSkillEffect(SkillEffectType.NORMALCURE);

	public TBReviveBuff(TBLogicSkill logicSkill) {
		super(logicSkill);
	}

	public void HanlderReviev(TBLogicAgent logicAgent) {
		if (logicAgent.CanRevive()) {
			TBSkillEvent skillevent = new TBSkillEvent(castAgent_.GetId(),
					TBEventType.BUFFPLAY, mBuffId);
			JsonObject jsonObject = skillInfo_.GetBuffData();
			// Calls run in the order revive, cure, send, arise, so the cure effect sees an agent
			// that OnRevive has already handled.
			logicAgent.OnRevive();
			curEffect.isMagic = isMagic_;
			skillevent = curEffect.HandlerSkillEffect(castAgent_, logicAgent,
					jsonObject, skillevent);
			battle_.SendEvent(skillevent);
			logicAgent.OnAriseInBattleField();
		}
	}
}
