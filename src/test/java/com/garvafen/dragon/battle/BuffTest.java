/*
 * Exercises buffs on a started battle: buffs created from a skill and mounted by hand, settle and
 * clean cycles, merging of buffs of one kind, a prop buff and a halo tied to its holder's life.
 */
package com.garvafen.dragon.battle;

import static com.garvafen.dragon.battle.BattleData.Member;
import static com.garvafen.dragon.battle.BattleData.Root;
import static com.garvafen.dragon.battle.BattleData.Start;
import static com.garvafen.dragon.battle.BattleData.Team;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuffFactory;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

import org.junit.jupiter.api.Test;

public class BuffTest {

	@Test
	public void RemountRefreshesLifeUntilTheBuffExpires() {
		TBLogicBattle battle = Start(Root(Team(Member(0, "{'skills':[{'id':510,'skillCD':0,'castWay':0,"
				+ "'skillType':102,'buffType':3,'buffData':{'buff_kind':7,'life':3,'value':80}}]}")),
				Team(Member(0, "{}"))));
		// Skill 510 is passive here, so it is taken from the passive list and used only as the
		// source for the buffs built below.
		TBLogicSkill fire = battle.GetAgent(0).GetPassiveSkill(0).get(0);
		TBLogicAgent target = battle.GetAgent(100);

		target.MountBuff(TBLogicBuffFactory.GetInstance().CreateBuff(fire));
		target.OnSettleBuff();
		// Mounting again after one settle gives the buff its full life; the first settle has no
		// clean after it.
		target.MountBuff(TBLogicBuffFactory.GetInstance().CreateBuff(fire));
		for (int i = 0; i < 2; i++) {
			target.OnSettleBuff();
			target.OnCleanBuff();
		}
		assertEquals(1, target.GetBuffList().size());
		target.OnSettleBuff();
		target.OnCleanBuff();

		assertEquals(0, target.GetBuffList().size());
		// Four settles at 800 each: 10000 - 3200 = 6800.
		assertEquals(10000 - 4 * 800, target.GetRemainHp());
	}

	@Test
	public void BuffsOfOneKindThatDoNotOverlapMergeIntoTheStronger() {
		String fire = "'castWay':1,'skillType':102,'buffType':3,"
				+ "'buffData':{'buff_kind':7,'overlap':0,'findTargetType':1,'life':3,'value':";
		// Two skills with the same buff_kind, overlap 0 and values 10 and 20; findTargetType 1
		// puts both on their holder at Start.
		TBLogicBattle battle = Start(Root(Team(Member(0, "{'skills':[{'id':511,'skillCD':0," + fire + "10}},"
				+ "{'id':512,'skillCD':0," + fire + "20}}]}")), Team(Member(0, "{}"))));
		TBLogicAgent holder = battle.GetAgent(0);

		assertEquals(1, holder.GetBuffList().size());
		// Only one buff stays, and it carries the larger value, 20.
		assertEquals(20, holder.GetBuffList().get(0).GetValue());
	}

	@Test
	public void PropBuffWithNullExtraDataChangesItsOneAttribute() {
		TBLogicBattle battle = Start(Root(Team(Member(0, "{'skills':[{'id':513,'skillCD':0,'castWay':1,"
				+ "'skillType':102,'buffType':16,'buffData':{'findTargetType':1,'valueType':1,'value':500,"
				+ "'extraData':null}}]}")), Team(Member(0, "{}"))));

		// Value 500 with valueType 1 on attack 100 gives 150, which is 100 + 100 * 500 / 1000. A
		// null extraData must not stop it.
		assertEquals(150, battle.GetAgent(0).GetAttack());
	}

	@Test
	public void HaloLastsWhileItsHolderLives() {
		TBLogicBattle battle = Start(Root(Team(Member(0, "{'skills':[{'id':801,'skillCD':0,'castWay':8,"
				+ "'skillType':111,'buffType':1,'buffData':{'valueType':1,'value':500}}]}"), Member(1, "{}")),
				Team(Member(0, "{}"))));
		TBLogicAgent holder = battle.GetAgent(0);
		TBLogicAgent mate = battle.GetAgent(1);
		// The halo raises the teammate's attack from 100 to 150 but leaves the enemy at 100.
		assertEquals(150, mate.GetAttack());
		assertEquals(100, battle.GetAgent(100).GetAttack());

		// The hurt exceeds the 10000 hp; OnDie is then called directly, and only after that is the
		// halo expected to be gone.
		holder.DirectHurt(20000);
		holder.OnDie();

		assertEquals(100, mate.GetAttack());
	}
}
