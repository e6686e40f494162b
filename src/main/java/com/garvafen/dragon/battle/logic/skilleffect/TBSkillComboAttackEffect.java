/*
 * Rolls how many times a normal attack repeats, then runs the base normal-attack path once per hit
 * and folds the hits into one event. The combo chance comes from extraData in the effect JSON, and
 * every roll draws from the battle's shared action player.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.TBActionPlayer;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBSkillComboAttackEffect extends TBSkillEffect {

	@Override
	public TBSkillEvent HandlerSkillEffect(TBLogicAgent agent, TBLogicAgent target, JsonObject skillEffectEx, TBSkillEvent skillEvent) {
		int comboProb = GsonTools.getIntValue(skillEffectEx,"extraData",0);
		int comboCount = GetComboCount(comboProb, agent.GetBattle().GetActionPlayer());
		// With a single hit, the caller's own event is filled directly and no per-hit events are
		// made.
		if(comboCount == 1){
			skillEvent = super.HandlerSkillEffect(agent, target, skillEffectEx,skillEvent);
			return skillEvent;
		}
		
		int totalHpOffset = 0;
		int totalHurt = 0;
		TBSkillEvent partialSkillEvent = null;
		
		for( int i=0; i<comboCount; i++ ){
			
			// Each hit gets a new event built from the incoming one; only the summed hurt and HP
			// offset are written back to the caller's event afterwards.
			partialSkillEvent = new TBSkillEvent(skillEvent);
			partialSkillEvent = super.HandlerSkillEffect(agent, target, skillEffectEx,partialSkillEvent);
			
			totalHpOffset += partialSkillEvent.GetHpOffset();
			totalHurt += partialSkillEvent.GetHurt();
			
			// Hits left over from the pre-rolled count are skipped once the target dies, so they
			// are neither resolved nor summed.
			if(target.IsDead()){
				break;
			}
		}
		
		skillEvent.SetHpOffset(totalHpOffset);
		skillEvent.SetHurt(totalHurt);
		return skillEvent;
	}

	/**
	 * prob is out of 1000. Each extra hit needs a fresh roll at or below prob, and the count caps
	 * at maxCount. Example: prob 1000 always gives 4.
	 */
	protected int GetComboCount(int prob, TBActionPlayer targetPlayer) {
		int maxCount = 4;
		int comboCount = 1;
		// A zero or negative prob returns 1 without drawing any random value.
		if(prob <= 0){ return comboCount; } 
		
		int randPro = (int)( targetPlayer.GetRandValue() * 1.0 * 1000 );
		// Example: with prob 300, a first roll of 200 passes and gives 2; a second roll of 500
		// fails, so 2 is returned.
		while( randPro <= prob && comboCount < maxCount ){
			randPro = (int)( targetPlayer.GetRandValue() * 1.0 * 1000 );
			comboCount++;
		}
		return comboCount;
	}

}
