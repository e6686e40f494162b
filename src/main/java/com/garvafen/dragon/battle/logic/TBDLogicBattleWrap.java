/*
 * Runs a series of battles between ordered attack and defend lineups held by the shared battle
 * context. Two indices track how far each lineup has advanced. After each result the side that
 * lost moves to its next team, while the surviving team carries into the new battle. A NONE or
 * TIED result instead starts a battle with fresh teams on both sides. HasNextBattle checks that
 * both next teams exist, using the same index arithmetic as the tied path.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBBattleResult;
import com.google.gson.JsonObject;

public class TBDLogicBattleWrap {
	//攻守双方在本次战斗之前的已经失败的次数
	private int defendIndex_ = 0;
	private int attackIndex_ = 0;
	private TBLogicBattle curBattle_;
	//他用于判断下一个战斗是否存在，主要在整场战斗的判断中
	//battleType 的第 1 位表示攻方进度增加，第 2 位表示守方进度增加
	public boolean HasNextBattle(int battleType) {
		// With attackIndex_ 1, defendIndex_ 2 and only the WIN bit set, this checks attack team 1
		// and defend team 3.
		int nextAttackIndex = attackIndex_ + ((battleType & TBBattleResult.LOSE) > 0 ? 1 : 0);
		int nextDefendIndex = defendIndex_ + ((battleType & TBBattleResult.WIN) > 0 ? 1 : 0);
		JsonObject attackData = TBBattleContext.GetInstance().GetAttackTeamData(nextAttackIndex);
		JsonObject defendData = TBBattleContext.GetInstance().GetDefendTeamData(nextDefendIndex);
		if (attackData == null || defendData == null) {
			return false;
		} 
		return true;
	}
	
	//可能是防守方死亡，也可能是攻击方死亡
	public TBLogicBattle CreateNextBattle(int battleType) {
		switch (battleType) {
		case TBBattleResult.NONE:
		case TBBattleResult.TIED:
			InitNextBattleByTied(battleType);
			break;
		default:
			InitNextBattle(battleType);break;
		}
		return curBattle_; 
	}
	
	protected void InitNextBattle(int battleType) {
		TBLogicTeam survivorTeam = null;
		// Only an exact WIN counts as the defender falling; any other decisive type advances the
		// attacker.
		boolean isDefendTeamDead = battleType == TBBattleResult.WIN;	
		//防守方死亡时防守方进度增加并保留攻方队伍，否则攻方进度增加并保留防守方队伍
		if (isDefendTeamDead) {
			++defendIndex_;
			// The battle time limit is refreshed only when the defend index moves, as in the tied
			// path.
			TBBattleContext.GetInstance().UpdateBattleMaxTimeByIndex(defendIndex_);
			survivorTeam = curBattle_.GetAttackTeam();
		} else {	
			++attackIndex_;	
			survivorTeam = curBattle_.GetDefendTeam();
		}
		
		int index = isDefendTeamDead ? defendIndex_ : attackIndex_;
		// Loads the next team of the side that lost, at its newly advanced index.
		JsonObject teamData = TBBattleContext.GetInstance().GetTeamData(index, !isDefendTeamDead);			
		
		// With no team data the index has still advanced, but curBattle_ stays the finished battle
		// and is what CreateNextBattle returns.
		if (teamData != null) {
			TBLogicBattle battle = new TBLogicBattle();
			battle.SetBattleParam(TBBattleContext.GetInstance().GetBattleParam());
			battle.DoInitLogicBattle(teamData, 
					survivorTeam, !isDefendTeamDead);		
			curBattle_ = battle;
		}
	}
	
	private void InitNextBattleByTied(int battleType) {
		int nextAttackIndex = attackIndex_ + ((battleType & TBBattleResult.LOSE) > 0 ? 1 : 0);
		int nextDefendIndex = defendIndex_ + ((battleType & TBBattleResult.WIN) > 0 ? 1 : 0);
		JsonObject attackData = TBBattleContext.GetInstance().GetAttackTeamData(nextAttackIndex);
		JsonObject defendData = TBBattleContext.GetInstance().GetDefendTeamData(nextDefendIndex);
		curBattle_ = new TBLogicBattle();
		curBattle_.SetBattleParam(TBBattleContext.GetInstance().GetBattleParam());
		curBattle_.DoInitLogicBattle(attackData,defendData);
		// The indices are committed only after the new battle is built, so they match what
		// HasNextBattle checked.
		attackIndex_ = nextAttackIndex;
		defendIndex_ = nextDefendIndex;
		TBBattleContext.GetInstance().UpdateBattleMaxTimeByIndex(defendIndex_);
	}
	
	public int GetAttackTeamIndex() {
		return attackIndex_;
	}
	
	public int GetDefendTeamIndex() {
		return defendIndex_;
	}
}
