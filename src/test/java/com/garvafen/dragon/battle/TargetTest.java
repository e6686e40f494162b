/*
 * Tests target choice: the rows picked by skills and attacks, a taunt that draws attacks, and
 * which side acts first when attack speeds are equal.
 */
package com.garvafen.dragon.battle;

import static com.garvafen.dragon.battle.BattleData.Member;
import static com.garvafen.dragon.battle.BattleData.Root;
import static com.garvafen.dragon.battle.BattleData.Start;
import static com.garvafen.dragon.battle.BattleData.Team;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuffFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

public class TargetTest {

	/**
	 * One attacker against a front-row enemy (100) and two back-row enemies (101, 102); the last
	 * can taunt through its skill 511.
	 */
	static TBLogicBattle AgainstRows() {
		// Positions 0, 3 and 4 give ids 100, 101 and 102; 0 is taken as front row and 3 and 4 as
		// back row.
		return Start(Root(Team(Member(0, "{}")), Team(Member(0, "{}"), Member(3, "{}"),
				Member(4, "{'skills':[{'id':511,'skillCD':0,'castWay':0,'skillType':102,'buffType':1,"
						+ "'buffData':{'category':12,'isdebuff':0}}]}"))));
	}

	@Test
	public void RowSkillTopsUpWithOtherEnemies() {
		TBLogicBattle battle = AgainstRows();

		// Repeated 20 times because the second pick may vary from call to call. Every call must
		// still give two targets with 100 first and a different enemy second.
		for (int i = 0; i < 20; i++) {
			List<TBLogicAgent> targets = TBFindTargetStrategy.GetInstance().FindSkillTargets(battle.GetAgent(0), 2, 5);
			assertEquals(2, targets.size());
			assertEquals(100, targets.get(0).GetId());
			assertNotEquals(100, targets.get(1).GetId());
		}
	}

	@Test
	public void AttackingSideActsFirstOnATie() {
		TBLogicBattle battle = Start(Root(Team(Member(0, "{}")), Team(Member(0, "{}"))));

		// Loops until either side is hurt; both sides are identical, so the loop would not end if
		// no attack ever landed.
		while (battle.GetAgent(0).GetRemainHp() == 10000 && battle.GetAgent(100).GetRemainHp() == 10000) {
			battle.DoAttack();
		}

		// The attacker is still at full hp, so the attacking side struck first.
		assertEquals(10000, battle.GetAgent(0).GetRemainHp());
	}

	@Test
	public void AttackTakesTheFrontRowUnlessTaunted() {
		TBLogicBattle battle = AgainstRows();
		TBFindTargetStrategy strategy = TBFindTargetStrategy.GetInstance();
		assertEquals(100, strategy.FindAttackTarget(battle.GetAgent(0)).GetId());

		TBLogicAgent taunter = battle.GetAgent(102);
		// The taunter mounts the buff from its own passive skill 511.
		taunter.MountBuff(TBLogicBuffFactory.GetInstance().CreateBuff(taunter.GetPassiveSkill(0).get(0)));

		// Once taunted, the attacker leaves the front row and targets 102.
		assertEquals(102, strategy.FindAttackTarget(battle.GetAgent(0)).GetId());
	}
}
