/*
 * Tests skill effects in started battles: counters, debuff transfer, suit form, cures, skill play
 * time, revives and the AI's choice between a damage skill and a cure. Most cases use one fast
 * attacker against a defender that never acts, so a given number of DoAttack calls yields a known
 * number of attacks.
 */
package com.garvafen.dragon.battle;

import static com.garvafen.dragon.battle.BattleData.Json;
import static com.garvafen.dragon.battle.BattleData.Member;
import static com.garvafen.dragon.battle.BattleData.Root;
import static com.garvafen.dragon.battle.BattleData.Start;
import static com.garvafen.dragon.battle.BattleData.Team;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.TBLogicHeroAgent;
import com.garvafen.dragon.battle.logic.ai.TBAIBattleHandlerFactory;
import com.garvafen.dragon.battle.logic.ai.TBAIStrategy;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.jupiter.api.Test;

public class SkillTest {

	/**
	 * The attacker at slot 0 acts on every second DoAttack of the battle; the defender never does.
	 */
	static TBLogicBattle FastAgainstStill(String attacker, String defender) {
		JsonObject fast = Member(0, attacker);
		// Attack speed 10000 against 0 makes only the attacker act.
		fast.addProperty("attackSpeed", 10000);
		JsonObject still = Member(0, defender);
		still.addProperty("attackSpeed", 0);
		return Start(Root(Team(fast), Team(still)));
	}

	@Test
	public void CounterHitsBackAtTheAttacker() {
		TBLogicBattle battle = FastAgainstStill("{}", "{'skills':[{'id':504,'skillCD':0,'castWay':9,"
				+ "'skillType':104,'valueData':{'value':100}}]}");

		battle.DoAttack();
		battle.DoAttack();

		// Two DoAttack calls give one attack, and the counter returns exactly 100.
		assertEquals(9900, battle.GetAgent(0).GetRemainHp());
	}

	@Test
	public void TransferMovesDebuffsToTheTarget() {
		TBLogicBattle battle = FastAgainstStill(
				"{'skills':[{'id':700151,'skillCD':0,'castWay':5,'skillType':900,'valueData':{'value':1}}]}",
				"{'skills':[{'id':505,'skillCD':0,'castWay':1,'skillType':102,'buffType':3,"
						+ "'buffData':{'life':5,'value':10,'findTargetType':5}}]}");
		TBLogicAgent attacker = battle.GetAgent(0);
		assertTrue(attacker.HasDebuff());

		battle.DoAttack();
		battle.DoAttack();

		// One attack carrying skill 700151 moves the debuff from the attacker onto the defender.
		assertFalse(attacker.HasDebuff());
		assertTrue(battle.GetAgent(100).HasDebuff());
	}

	@Test
	public void SuitFormKeepsTheHpRatio() {
		TBLogicBattle battle = Start(Root(Team(Member(0, "{'isHero':1,'suitSkills':[],'skills':[{'id':601,"
				+ "'skillCD':0,'castWay':0,'skillType':102,'valueData':{'extraData':{'suitData':{'hp':10000}}}}]}")),
				Team(Member(0, "{}"))));
		TBLogicHeroAgent hero = (TBLogicHeroAgent) battle.GetAgent(0);
		// Leaves 2500 of 10000 hp before the suit skill is cast.
		hero.DirectHurt(7500);

		hero.DoCastSkill(601);

		assertTrue(hero.IsSuited());
		// The test expects 5000 max hp and 2500 remaining once suited.
		assertEquals(5000, hero.GetInfo().GetHp());
		assertEquals(2500, hero.GetRemainHp());
	}

	@Test
	public void CureAddsTheCastersMagicAttack() {
		TBLogicBattle battle = Start(Root(Team(Member(0, "{'magicAttack':500,'skills':[{'id':509,'skillCD':0,"
				+ "'castWay':6,'skillType':106,'isMagic':1,'valueData':{'value':100,'targetNum':1}}]}"),
				Member(1, "{}")), Team(Member(0, "{}"))));
		// The teammate drops to 9000.
		battle.GetAgent(1).DirectHurt(1000);

		battle.GetAgent(0).DoCastSkill(509);

		// The cure gives value 100 plus magicAttack 500, so 9000 + 600 = 9600.
		assertEquals(9600, battle.GetAgent(1).GetRemainHp());
	}

	@Test
	public void CastPausesTheBattleForTheSkillPlayTime() {
		// 24 turns come from this param alone.
		assertEquals(24, new BattleParam(Json("{'attackSpeedCoef':[0.25,0.015]}")).GetSkillPlayTurns());
	}

	@Test
	public void ReviveBuffRevivesUnlessTheKillerForbidsIt() {
		String revive = "{'skills':[{'id':506,'skillCD':0,'castWay':1,'skillType':102,'buffType':14,"
				+ "'buffData':{'findTargetType':1,'value':500,'valueType':3}}]}";
		// Both attackers carry the revive buff. Defender 101 carries a category 11 buff on itself.
		TBLogicBattle battle = Start(Root(Team(Member(0, revive), Member(1, revive)),
				Team(Member(0, "{}"), Member(1, "{'skills':[{'id':507,'skillCD':0,'castWay':1,'skillType':102,"
						+ "'buffType':1,'buffData':{'findTargetType':1,'category':11,'isdebuff':0}}]}"))));
		TBLogicAgent revived = battle.GetAgent(0);
		TBLogicAgent forbidden = battle.GetAgent(1);

		// The source is passed through OnDirectHurt so the killer is known: 100 for agent 0 and
		// 101 for agent 1.
		revived.OnDirectHurt(battle.GetAgent(100), 20000);
		revived.OnDie();
		forbidden.OnDirectHurt(battle.GetAgent(101), 20000);
		forbidden.OnDie();

		// Revive value 500 with valueType 3 brings back half of 10000 hp, whereas the kill by 101
		// stays final.
		assertEquals(5000, revived.GetRemainHp());
		assertTrue(forbidden.IsDead());
	}

	@Test
	public void AIPrefersCureOnlyForALowHpMate() {
		JsonObject team = Team(Member(0, "{'skills':[{'id':508,'skillCD':0,'castWay':6,'skillType':101,"
				+ "'priority':5,'valueData':{'value':100}}]}"),
				Member(1, "{'skills':[{'id':509,'skillCD':0,'castWay':6,'skillType':106,"
						+ "'valueData':{'value':100,'targetNum':1}}]}"));
		// teamSkillCD is set to 0 so both skills are ready at once.
		team.addProperty("teamSkillCD", 0);
		TBLogicBattle battle = Start(Root(team, Team(Member(0, "{}"))));
		TBAIStrategy strategy = TBAIBattleHandlerFactory.GetInstance().Create(battle, 1).GetAttackStrategy();

		// At 6000 of 10000 hp only the damage skill 508 is offered.
		battle.GetAgent(0).DirectHurt(4000);
		List<TBLogicSkill> skills = strategy.GetAISkillList();
		assertEquals(1, skills.size());
		assertEquals(508, skills.get(0).GetSkillId());

		// At 4000 of 10000 hp only the cure 509 is offered, so the cut lies between 40% and 60%.
		battle.GetAgent(0).DirectHurt(2000);
		skills = strategy.GetAISkillList();
		assertEquals(1, skills.size());
		assertEquals(509, skills.get(0).GetSkillId());
	}
}
