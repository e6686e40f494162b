/*
 * Checks damage: the attack formula on fixed inputs, dodge, block on the target, resistance to
 * skill hurt, an attack halo and a combo capped at four hits. Random spread is allowed for through
 * ranges.
 */
package com.garvafen.dragon.battle;

import static com.garvafen.dragon.battle.BattleData.Json;
import static com.garvafen.dragon.battle.BattleData.Member;
import static com.garvafen.dragon.battle.BattleData.Root;
import static com.garvafen.dragon.battle.BattleData.Start;
import static com.garvafen.dragon.battle.BattleData.Team;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.data.BattleParam;

import org.junit.jupiter.api.Test;

public class DamageTest {

	/**
	 * The failure message shows the value and the range it missed.
	 */
	static void AssertBetween(int low, int high, int value) {
		assertTrue(value >= low && value <= high, value + " not in " + low + ".." + high);
	}

	/**
	 * Every test member starts at 10000 hp.
	 */
	static int Lost(TBLogicAgent agent) {
		return 10000 - agent.GetRemainHp();
	}

	/**
	 * One attacker at slot 0 against one defender at slot 100, each with the given extra keys.
	 */
	static TBLogicBattle Duel(String attacker, String defender) {
		// Attackers get ids from 0 and defenders ids from 100, hence GetAgent(100) for the
		// defender.
		return Start(Root(Team(Member(0, attacker)), Team(Member(0, defender))));
	}

	@Test
	public void AttackFormulaAppliesArmorCritBlockAndRandom() {
		BattleParam param = new BattleParam(Json("{'attackSpeedCoef':[0.25,0.015]}"));

		// Baseline is 50. The first flag raises it by half (75), both flags give 75 * 0.8 = 60,
		// and a roll of 0.99 adds about 8% (54).
		assertEquals(50, param.CalAttackLossHp(100, 100, 100, 0, 0, false, false, 0));
		assertEquals(75, param.CalAttackLossHp(100, 100, 100, 0, 0, true, false, 0));
		assertEquals(60, param.CalAttackLossHp(100, 100, 100, 0, 0, true, true, 0));
		assertEquals(54, param.CalAttackLossHp(100, 100, 100, 0, 0, false, false, 0.99));
		// Setting the fourth and fifth arguments to 100 raises 50 to 60.
		assertEquals(60, param.CalAttackLossHp(100, 100, 100, 100, 100, false, false, 0));
		// A zero first argument still costs 1 hp, the floor.
		assertEquals(1, param.CalAttackLossHp(0, 100, 100, 0, 0, false, false, 0));
	}

	@Test
	public void DodgeTakesNoHurt() {
		TBLogicBattle battle = Duel("{}", "{'dodge':1000}");

		battle.GetAgent(0).DoAttack();
		battle.GetAgent(0).DoAttack();

		// Dodge 1000 avoids both hits completely.
		assertEquals(0, Lost(battle.GetAgent(100)));
	}

	@Test
	public void BlockIsRolledOnTheTarget() {
		TBLogicBattle battle = Duel("{}", "{'blockHurt':1000}");

		battle.GetAgent(0).DoAttack();
		battle.GetAgent(100).DoAttack();

		// The blocking defender loses 80 to 84, while its own hit on the non-blocking attacker
		// costs 100 to 104.
		AssertBetween(80, 84, Lost(battle.GetAgent(100)));
		AssertBetween(100, 104, Lost(battle.GetAgent(0)));
	}

	@Test
	public void SkillHurtIsResistedByMagicAvoidDamage() {
		// physicalAvoidDamage 300 is set to show it plays no part in skill hurt.
		TBLogicBattle battle = Duel("{'skills':[{'id':501,'skillCD':0,'castWay':6,'skillType':101,"
				+ "'valueData':{'value':100}}]}",
				"{'magicArmor':100,'magicAvoidDamage':100,'physicalAvoidDamage':300}");

		battle.GetAgent(0).DoCastSkill(501);

		// Exactly 50, with no random spread, from value 100 against magicArmor 100 and
		// magicAvoidDamage 100.
		assertEquals(50, Lost(battle.GetAgent(100)));
	}

	@Test
	public void AttackHaloRaisesTheHit() {
		TBLogicBattle battle = Duel("{'skills':[{'id':801,'skillCD':0,'castWay':8,'skillType':111,"
				+ "'buffType':1,'buffData':{'valueType':1,'value':1000}}]}", "{}");

		battle.GetAgent(0).DoAttack();

		// Halo value 1000 doubles the 100 attack, so one hit costs 200 to 204.
		AssertBetween(200, 204, Lost(battle.GetAgent(100)));
	}

	@Test
	public void ComboStopsAtFourHits() {
		TBLogicBattle battle = Duel("{'skills':[{'id':700271,'skillCD':0,'castWay':3,'skillType':900,"
				+ "'valueData':{'extraData':1000}}]}", "{}");

		battle.GetAgent(0).DoAttack();

		// One DoAttack lands four hits of 100 to 104 each, 400 to 416 in all.
		AssertBetween(400, 416, Lost(battle.GetAgent(100)));
	}
}
